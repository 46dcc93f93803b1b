// Stand-in for the host app's information about itself (environment: 3 = release, other = sandbox).
package com.torbedor.app.host.impl

import com.torbedor.app.host.api.IHost

class HostStandIn(override val dg: Int = 3) : IHost
