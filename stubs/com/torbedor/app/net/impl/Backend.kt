// Replacement of the app's backend server: answers every path the plugin calls from the catalogue and per-user state.
package com.torbedor.app.net.impl

import com.google.gson.Gson
import com.google.gson.JsonElement
import java.time.LocalDate

/**
 * An in-process server. [handle] takes a path and its parameters and answers the JSON envelope
 * `{code, msg, data}` (code 0 = success, 404 = unknown path, 10001 = unknown video, collection or
 * author, 400 = a parameter it cannot use). State is kept per `user_name` ("" = a visitor without a name).
 */
class Backend(private val catalogue: Catalogue = Catalogue.load()) {

    private class UserState {
        val likes = LinkedHashSet<String>()
        val collects = HashMap<String, LinkedHashSet<String>>()
        val follows = LinkedHashSet<String>()
        /** video code → order of its last duration report */
        val history = HashMap<String, Long>()
        /** date → watched ms reported that day */
        val readMs = HashMap<LocalDate, Long>()
        var recommendPosition = 0
        val rewardedCircles = HashSet<Int>()
        var goldRewardedCount = 0
        val slideCredited = HashSet<String>()
        var slideCredits = 0
        var guideStatus = 0
    }

    private class Fail(val code: Int, message: String) : Exception(message)

    private val gson = Gson()
    private val users = HashMap<String, UserState>()
    private var reportSequence = 0L
    private val log = ArrayList<Pair<String, Map<String, String?>>>()

    /** Every request received so far: path and parameters, in order. */
    val requests: List<Pair<String, Map<String, String?>>>
        @Synchronized get() = ArrayList(log)

    @Synchronized
    fun handle(path: String, params: Map<String, String?>): String {
        log.add(path to HashMap(params))
        val envelope = try {
            mapOf("code" to 0, "msg" to "success", "data" to route(path, params, user(params["user_name"])))
        } catch (e: Fail) {
            mapOf("code" to e.code, "msg" to (e.message ?: ""))
        }
        return gson.toJson(envelope)
    }

    private fun user(name: String?): UserState = users.getOrPut(name ?: "") { UserState() }

    private fun route(path: String, p: Map<String, String?>, u: UserState): Any? = when (path) {
        "/video/client/recommend/list" -> recommendList(p, u)
        "/video/client/recommend/related" -> related(p, u)
        "/bookstore/local/visual/channel/list" -> channelList(p, u)
        "/bookstore/local/visual/standard/nav/v2" -> mapOf("list" to (catalogue.nav[p["key"]] ?: emptyList()))
        "/video/client/social/follow_list" -> followList(p, u)
        "/bookstore/history_lit" -> historyList(p, u)
        "/video/client/media/list" -> authorMedia(p, u)
        "/video/client/media/collection/video/list" -> episodeList(p, u)
        "/video/client/social/profile" -> profile(p, u)
        "/social/relation/follow" -> follow(p, u)
        "/social/interaction/like" -> setLike(p, u, true)
        "/social/interaction/unlike" -> setLike(p, u, false)
        "/social/interaction/collect" -> setCollect(p, u, true)
        "/social/interaction/uncollect" -> setCollect(p, u, false)
        "/video/client/social/collect_list" -> collectList(p, u)
        "/video/client/media/play_url" -> playUrl(p)
        "/video/client/recommend/related_config" -> catalogue.config
        "/video/client/duration/report" -> report(p, u)
        "/video/client/duration/read_time" -> mapOf("duration" to (u.readMs[LocalDate.now()] ?: 0L))
        "/incentive/video/task/list" -> taskList(u)
        "/incentive/video/task/reward" -> taskReward(p, u)
        "/incentive/pop/config" -> incentive("pop")
        "/incentive/gold/task" -> goldTask(u)
        "/incentive/video/again" -> videoAgain(u)
        "/incentive/slide/credit" -> slideCredit(p, u)
        "/incentive/guide/reward" -> guideReward(u)
        else -> throw Fail(404, "not found: $path")
    }

    // ---- lists ----

    private fun recommendList(p: Map<String, String?>, u: UserState): Any {
        val size = int(p, "size", 10)
        if (p["behavior"] == "1") u.recommendPosition = 0
        val codes = catalogue.recommend.drop(u.recommendPosition).take(size)
        u.recommendPosition += codes.size
        return videoList(codes.mapNotNull { catalogue.video(it) }, u, u.recommendPosition.toLong(), size)
    }

    private fun related(p: Map<String, String?>, u: UserState): Any {
        val video = knownVideo(p["video_code"])
        val size = int(p, "size", 1)
        val found = catalogue.videos.filter {
            it !== video && ((video.collection_code != null && it.collection_code == video.collection_code) ||
                it.author_code == video.author_code || (video.category != null && it.category == video.category))
        }.take(size)
        return videoList(found, u, found.size.toLong(), size)
    }

    private fun channelList(p: Map<String, String?>, u: UserState): Any {
        val channel = catalogue.channels[p["key"]] ?: return emptyMap<String, Any>()
        val page = int(p, "page", 1)
        channel.videos?.let { codes ->
            val size = int(p, "size", 10)
            return pagedVideos(codes.mapNotNull { catalogue.video(it) }, page, size, u)
        }
        val sections = channel.sections.orEmpty().drop((page - 1) * SECTIONS_PER_PAGE).take(SECTIONS_PER_PAGE)
        return mapOf("section" to sections.map { codes ->
            mapOf("shortPlayerList" to codes.mapNotNull { catalogue.collection(it) }.map { shortPlay(it) })
        })
    }

    private fun followList(p: Map<String, String?>, u: UserState): Any {
        val videos = catalogue.videos.filter { it.author_code in u.follows }.sortedByDescending { it.publish_time }
        return pagedVideos(videos, int(p, "page", 1), int(p, "size", 10), u)
    }

    private fun historyList(p: Map<String, String?>, u: UserState): Any {
        val videos = when (p["feed_type"]) {
            "history" -> u.history.entries.sortedByDescending { it.value }.mapNotNull { catalogue.video(it.key) }
            "like" -> u.likes.reversed().mapNotNull { catalogue.video(it) }
            "collect" -> {
                val single = u.collects[TYPE_VIDEO].orEmpty().reversed().mapNotNull { catalogue.video(it) }
                val collections = (u.collects[TYPE_COLLECTION_PLAY].orEmpty() + u.collects[TYPE_COLLECTION_VIDEO].orEmpty())
                    .reversed().distinct()
                single + collections.mapNotNull { catalogue.episodes(it).firstOrNull() }
            }
            else -> throw Fail(400, "unknown feed_type: ${p["feed_type"]}")
        }
        val type = int(p, "collection_type", -1)
        val filtered = if (type == -1) videos else videos.filter { catalogue.collection(it.collection_code)?.collection_type == type }
        return pagedVideos(filtered, int(p, "page", 1), int(p, "size", 10), u)
    }

    private fun authorMedia(p: Map<String, String?>, u: UserState): Any {
        val requested = p["author_code"].orEmpty()
        val authorCode = requested.ifEmpty { p["user_name"].orEmpty() }
        if (requested.isNotEmpty() && catalogue.author(requested) == null) throw Fail(10001, "author not found")
        val videos = catalogue.videos.filter { it.author_code == authorCode }.sortedBy { it.publish_time }
        return pagedVideos(videos, int(p, "page", 1), int(p, "size", 10), u)
    }

    private fun episodeList(p: Map<String, String?>, u: UserState): Any {
        val collection = catalogue.collection(p["collection_code"]) ?: throw Fail(10001, "collection not found")
        val page = int(p, "page", 1)
        val size = int(p, "page_size", 10)
        val episodes = catalogue.episodes(collection.collection_code)
        val start = ((page - 1) * size).coerceAtLeast(0)
        val items = episodes.drop(start).take(size)
        return mapOf(
            "list" to items.map { mapOf("video_info" to videoInfo(it, u), "author_info" to authorInfo(it.author_code)) },
            "collection" to collectionInfo(collection, u),
            "socialize_info" to collectionSocial(collection, u),
            "page" to mapOf("cursor" to start + items.size, "size" to size)
        )
    }

    private fun collectList(p: Map<String, String?>, u: UserState): Any {
        val cursor = int(p, "cursor", 0)
        val size = int(p, "size", 15)
        val codes = u.collects[p["group_type"]].orEmpty().reversed().drop(cursor).take(size)
        return mapOf("media_list" to codes.mapNotNull { catalogue.collection(it) }
            .map { mapOf("collection_info" to collectionInfo(it, u)) })
    }

    // ---- social ----

    private fun profile(p: Map<String, String?>, u: UserState): Any {
        val id = p["group_id"]
        return when (p["group_type"]) {
            TYPE_VIDEO -> mapOf("socialize_info" to videoSocial(knownVideo(id), u))
            TYPE_COLLECTION_PLAY, TYPE_COLLECTION_VIDEO -> mapOf("socialize_info" to collectionSocial(knownCollection(id), u))
            else -> throw Fail(400, "unknown group_type: ${p["group_type"]}")
        }
    }

    private fun follow(p: Map<String, String?>, u: UserState): Any {
        val author = catalogue.author(p["to_unique_id"]) ?: throw Fail(10001, "author not found")
        if (p["status"] != "1") throw Fail(400, "unknown status: ${p["status"]}")
        u.follows.add(author.author_code)
        return mapOf("status" to 1)
    }

    private fun setLike(p: Map<String, String?>, u: UserState, like: Boolean): Any {
        val video = knownVideo(p["group_id"])
        if (like) u.likes.add(video.video_code) else u.likes.remove(video.video_code)
        return mapOf("like_count" to likeCount(video))
    }

    private fun setCollect(p: Map<String, String?>, u: UserState, collect: Boolean): Any {
        val type = p["group_type"]
        val code = when (type) {
            TYPE_VIDEO -> knownVideo(p["group_id"]).video_code
            TYPE_COLLECTION_PLAY, TYPE_COLLECTION_VIDEO -> knownCollection(p["group_id"]).collection_code
            else -> throw Fail(400, "unknown group_type: $type")
        }
        val codes = u.collects.getOrPut(type) { LinkedHashSet() }
        codes.remove(code)
        if (collect) codes.add(code)
        return mapOf("collect_status" to if (collect) ON else OFF)
    }

    private fun playUrl(p: Map<String, String?>): Any {
        val video = knownVideo(p["video_code"])
        return mapOf("video_code" to video.video_code, "video_url" to video.video_url)
    }

    private fun report(p: Map<String, String?>, u: UserState): Any {
        val video = knownVideo(p["video_code"])
        val stay = p["stay_time"]?.toLongOrNull() ?: throw Fail(400, "bad stay_time")
        val today = LocalDate.now()
        u.readMs[today] = (u.readMs[today] ?: 0L) + stay
        u.history[video.video_code] = ++reportSequence
        return mapOf("duration" to u.readMs[today])
    }

    // ---- incentive ----

    private fun circles(): List<JsonElement> = incentive("circles")?.asJsonArray?.toList().orEmpty()

    private fun taskList(u: UserState): Any {
        val circles = circles().mapIndexed { index, it ->
            val circle = it.asJsonObject
            mapOf(
                "minutes" to circle["minutes"].asInt,
                "coins" to circle["coins"].asInt,
                "rewarded" to (index in u.rewardedCircles)
            )
        }
        val status = if (circles.isNotEmpty() && u.rewardedCircles.size >= circles.size) TASK_ALL_REWARDED else TASK_DOING
        return mapOf("task_status" to status, "circles" to circles)
    }

    private fun taskReward(p: Map<String, String?>, u: UserState): Any {
        val index = p["circle"]?.toIntOrNull() ?: throw Fail(400, "bad circle")
        val circle = circles().getOrNull(index)?.asJsonObject ?: throw Fail(10001, "circle not found")
        if (!u.rewardedCircles.add(index)) throw Fail(ALREADY_REWARDED, "already rewarded")
        return mapOf("coins" to circle["coins"].asInt)
    }

    private fun goldTask(u: UserState): Any {
        val gold = incentive("gold")?.asJsonObject ?: return mapOf("hasTask" to false)
        val limit = gold["rewardLimitCount"]?.asInt ?: 0
        val remainder = (limit - u.goldRewardedCount).coerceAtLeast(0)
        return mapOf(
            "hasTask" to (remainder > 0),
            "rewardLimitCount" to limit,
            "rewardedCount" to u.goldRewardedCount,
            "goldFloatRemainder" to remainder,
            "goldInterval" to gold["goldInterval"],
            "gold_ad" to gold["gold_ad"],
            "gold_video_ad" to gold["gold_video_ad"]
        )
    }

    private fun videoAgain(u: UserState): Any {
        val slide = incentive("slide_up")?.asJsonObject
        val guide = incentive("guide")?.asJsonObject
        val slideUp = slide?.takeIf { u.slideCredits < slideSwipes(it) * slideRounds(it) }?.let {
            mapOf(
                "time_limit" to it["time_limit"].asInt,
                "swipes" to slideSwipes(it),
                "coins" to it["coins"].asInt,
                "done" to u.slideCredits % slideSwipes(it)
            )
        }
        val guideTask = guide?.let {
            mapOf("taskDuration" to it["taskDuration"].asInt, "taskCoinNum" to it["taskCoinNum"].asInt, "uiStatus" to u.guideStatus)
        }
        return mapOf("slide_up" to slideUp, "guide" to guideTask)
    }

    private fun slideCredit(p: Map<String, String?>, u: UserState): Any {
        // video_code is optional; a video already credited counts once
        val video = p["video_code"]?.let { knownVideo(it) }
        val slide = incentive("slide_up")?.asJsonObject ?: throw Fail(10001, "no slide-up task")
        val swipes = slideSwipes(slide)
        val total = swipes * slideRounds(slide)
        if (u.slideCredits >= total || (video != null && !u.slideCredited.add(video.video_code))) {
            return mapOf("need_award" to false, "last_task" to (u.slideCredits >= total), "coins" to 0)
        }
        u.slideCredits++
        val award = u.slideCredits % swipes == 0
        return mapOf(
            "need_award" to award,
            "last_task" to (u.slideCredits >= total),
            "coins" to if (award) slide["coins"].asInt else 0
        )
    }

    private fun guideReward(u: UserState): Any {
        val guide = incentive("guide")?.asJsonObject ?: throw Fail(10001, "no guide task")
        if (u.guideStatus == GUIDE_RECEIVED) throw Fail(ALREADY_REWARDED, "already rewarded")
        u.guideStatus = GUIDE_RECEIVED
        return mapOf("uiStatus" to GUIDE_RECEIVED, "coins" to guide["taskCoinNum"].asInt)
    }

    private fun incentive(key: String): JsonElement? = catalogue.incentive[key]

    private fun slideSwipes(slide: com.google.gson.JsonObject) = slide["swipes"]?.asInt?.coerceAtLeast(1) ?: 1

    private fun slideRounds(slide: com.google.gson.JsonObject) = slide["rounds"]?.asInt ?: 1

    // ---- answers ----

    private fun pagedVideos(videos: List<CatalogueVideo>, page: Int, size: Int, u: UserState): Any {
        val start = ((page - 1) * size).coerceAtLeast(0)
        val items = videos.drop(start).take(size)
        return videoList(items, u, (start + items.size).toLong(), size)
    }

    private fun videoList(videos: List<CatalogueVideo>, u: UserState, cursor: Long, size: Int): Any = mapOf(
        "video_info" to videos.map { videoInfo(it, u) },
        "page" to mapOf("cursor" to cursor, "size" to size)
    )

    private fun videoInfo(v: CatalogueVideo, u: UserState): Any {
        val info = linkedMapOf<String, Any?>(
            "video_code" to v.video_code,
            "video_title" to v.video_title,
            "video_cover" to v.video_cover,
            "first_frame_url" to v.first_frame_url,
            "video_url_type" to v.video_url_type,
            "duration" to v.duration,
            "video_w" to v.video_w,
            "video_h" to v.video_h,
            "video_size_type" to v.video_size_type,
            "cp_id" to v.cp_id,
            "video_sort" to v.video_sort,
            "socialize_info" to videoSocial(v, u),
            "author_info" to authorInfo(v.author_code)
        )
        // type 2: the list carries no url, the client asks the play-url path
        if (v.video_url_type != 2) info["video_url"] = v.video_url
        catalogue.collection(v.collection_code)?.let { info["collection_info"] = collectionInfo(it, u) }
        return info
    }

    private fun authorInfo(code: String): Any? = catalogue.author(code)?.let {
        mapOf("author_code" to it.author_code, "author_name" to it.author_name, "author_avatar" to it.author_avatar, "cp_id" to it.cp_id)
    }

    private fun collectionInfo(c: CatalogueCollection, u: UserState): Any = mapOf(
        "collection_code" to c.collection_code,
        "collection_title" to c.collection_title,
        "collection_cover" to c.collection_cover,
        "collection_desc" to c.collection_desc,
        "zy_record_numer" to c.zy_record_numer,
        "cp_id" to c.cp_id,
        "author_code" to c.author_code,
        "video_count" to catalogue.episodes(c.collection_code).size,
        "collection_type" to c.collection_type,
        "publish_time" to c.publish_time,
        "update_time" to c.update_time,
        "create_time" to c.create_time,
        "socialize_info" to collectionSocial(c, u)
    )

    private fun shortPlay(c: CatalogueCollection): Any = mapOf(
        "collection_code" to c.collection_code,
        "collection_type" to c.collection_type.toString(),
        "category_name" to c.category_name,
        "collection_title" to c.collection_title,
        "collection_cover" to c.collection_cover,
        "collection_desc" to c.collection_desc,
        "video_count" to catalogue.episodes(c.collection_code).size,
        "socialize_info" to mapOf("collect_count" to collectionCollectCount(c))
    )

    private fun videoSocial(v: CatalogueVideo, u: UserState): Any = mapOf(
        "like_status" to status(v.video_code in u.likes),
        "like_count" to likeCount(v),
        "collect_status" to status(u.collects[TYPE_VIDEO]?.contains(v.video_code) == true),
        "collect_count" to v.collect_count + users.values.count { it.collects[TYPE_VIDEO]?.contains(v.video_code) == true },
        "follow_status" to status(v.author_code in u.follows)
    )

    private fun collectionSocial(c: CatalogueCollection, u: UserState): Any = mapOf(
        "collect_status" to status(collectsCollection(u, c.collection_code)),
        "collect_count" to collectionCollectCount(c),
        "follow_status" to status(c.author_code in u.follows)
    )

    private fun likeCount(v: CatalogueVideo) = v.like_count + users.values.count { v.video_code in it.likes }

    private fun collectionCollectCount(c: CatalogueCollection) =
        c.collect_count + users.values.count { collectsCollection(it, c.collection_code) }

    private fun collectsCollection(u: UserState, code: String) =
        u.collects[TYPE_COLLECTION_PLAY]?.contains(code) == true || u.collects[TYPE_COLLECTION_VIDEO]?.contains(code) == true

    private fun status(on: Boolean) = if (on) ON else OFF

    private fun knownVideo(code: String?) = catalogue.video(code) ?: throw Fail(10001, "video not found")

    private fun knownCollection(code: String?) = catalogue.collection(code) ?: throw Fail(10001, "collection not found")

    private fun int(p: Map<String, String?>, key: String, default: Int): Int {
        val value = p[key]
        if (value.isNullOrEmpty()) return default
        return value.toIntOrNull() ?: throw Fail(400, "bad $key: $value")
    }

    companion object {
        private const val ON = 2
        private const val OFF = 1
        private const val TYPE_VIDEO = "video"
        private const val TYPE_COLLECTION_PLAY = "collection_play"
        private const val TYPE_COLLECTION_VIDEO = "collection_video"
        private const val SECTIONS_PER_PAGE = 2
        private const val TASK_DOING = 1
        private const val TASK_ALL_REWARDED = 2
        private const val GUIDE_RECEIVED = 3
        private const val ALREADY_REWARDED = 10002
    }
}
