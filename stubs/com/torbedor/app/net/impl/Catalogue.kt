// Replacement of the app's backend server: the catalogue it serves, read from a JSON data file.
package com.torbedor.app.net.impl

import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File

class CatalogueVideo(
    val video_code: String = "",
    val video_title: String? = null,
    val video_cover: String? = null,
    val first_frame_url: String? = null,
    val video_url: String? = null,
    val video_url_type: Int = 1,
    val duration: Long = 0,
    val video_w: Int? = null,
    val video_h: Int? = null,
    val video_size_type: Int? = null,
    val cp_id: Int? = null,
    val author_code: String = "",
    val collection_code: String? = null,
    val video_sort: Int = 0,
    val category: String? = null,
    val like_count: Int = 0,
    val collect_count: Int = 0,
    val publish_time: String = ""
)

class CatalogueAuthor(
    val author_code: String = "",
    val author_name: String? = null,
    val author_avatar: String? = null,
    val cp_id: Int? = null
)

class CatalogueCollection(
    val collection_code: String = "",
    val collection_title: String? = null,
    val collection_type: Int = 1,
    val cp_id: Int? = null,
    val author_code: String = "",
    val collection_cover: String? = null,
    val collection_desc: String? = null,
    val zy_record_numer: String? = null,
    val category_name: String? = null,
    val collect_count: Int = 0,
    val publish_time: String? = null,
    val update_time: String? = null,
    val create_time: String? = null
)

/** A channel: a list of video codes, or sections of collection codes. */
class CatalogueChannel(
    val videos: List<String>? = null,
    val sections: List<List<String>>? = null
)

class Catalogue(
    val videos: List<CatalogueVideo> = emptyList(),
    val authors: List<CatalogueAuthor> = emptyList(),
    val collections: List<CatalogueCollection> = emptyList(),
    val channels: Map<String, CatalogueChannel> = emptyMap(),
    val nav: Map<String, List<JsonObject>> = emptyMap(),
    val recommend: List<String> = emptyList(),
    val config: JsonObject = JsonObject(),
    val incentive: JsonObject = JsonObject()
) {
    @delegate:Transient
    private val videoByCode by lazy { videos.associateBy { it.video_code } }
    @delegate:Transient
    private val authorByCode by lazy { authors.associateBy { it.author_code } }
    @delegate:Transient
    private val collectionByCode by lazy { collections.associateBy { it.collection_code } }

    fun video(code: String?): CatalogueVideo? = videoByCode[code]

    fun author(code: String?): CatalogueAuthor? = authorByCode[code]

    fun collection(code: String?): CatalogueCollection? = collectionByCode[code]

    /** The episodes of a collection, by their sort order. */
    fun episodes(collectionCode: String): List<CatalogueVideo> =
        videos.filter { it.collection_code == collectionCode }.sortedBy { it.video_sort }

    companion object {
        private const val RESOURCE = "/backend_catalogue.json"
        private const val FILE = "stubs/backend_catalogue.json"

        fun parse(json: String): Catalogue = Gson().fromJson(json, Catalogue::class.java)

        /**
         * The file named by the system property `backend.catalogue`, else the class-path resource
         * `/backend_catalogue.json`, else `stubs/backend_catalogue.json` under the working directory.
         */
        fun load(): Catalogue {
            val path = System.getProperty("backend.catalogue")
            val text = if (!path.isNullOrEmpty()) {
                File(path).readText(Charsets.UTF_8)
            } else {
                Catalogue::class.java.getResourceAsStream(RESOURCE)?.reader(Charsets.UTF_8)?.use { it.readText() }
                    ?: File(FILE).readText(Charsets.UTF_8)
            }
            return parse(text)
        }
    }
}
