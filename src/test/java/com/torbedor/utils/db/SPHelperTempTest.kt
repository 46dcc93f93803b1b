package com.torbedor.utils.db

import com.torbedor.base.hsDid
import com.torbedor.example.ExampleHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plugin's preferences: the gold tasks clear a saved value by writing null. */
@RunWith(RobolectricTestRunner::class)
class SPHelperTempTest {

    @Before
    fun start() {
        ExampleHost.start(RuntimeEnvironment.getApplication(), false)
    }

    @Test
    fun aNullStringClearsTheKeyAndReadsGiveTheDefault() {
        val sp = SPHelperTemp.getInstance()
        sp.setString("incentive_gold_video_ad", "{\"id\":1}")
        assertEquals("{\"id\":1}", sp.getString("incentive_gold_video_ad", ""))
        sp.setString("incentive_gold_video_ad", null)
        assertEquals("", sp.getString("incentive_gold_video_ad", ""))
    }

    /** Every play span carries one device id: made on the first read and kept. */
    @Test
    fun theDeviceIdIsMadeOnceAndKept() {
        val id = hsDid
        assertFalse(id.isNullOrEmpty())
        assertEquals(id, hsDid)
    }
}
