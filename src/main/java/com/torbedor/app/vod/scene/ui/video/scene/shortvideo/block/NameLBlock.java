/*
 * Builds the text column of a feed item in code and fills it from the item's VideoModel and from
 * ui-config values held by the parent BlockManager. onViewCreated fills it once, and again on each
 * true "view_holder_bind", so every bind overwrites the name, description and next-episode state
 * instead of adding to them. Taps do no work here: they only post a string under "on_click" for
 * whatever observes the item's data. The next-episode entry also posts an "on_track_event" each
 * time it turns visible.
 */
package com.torbedor.app.vod.scene.ui.video.scene.shortvideo.block;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.app.view.block.Block;
import com.torbedor.app.view.block.BlockManager;
import com.torbedor.app.vod.scene.data.model.CollectionInfo;
import com.torbedor.app.vod.scene.data.model.VideoModel;
import com.torbedor.app.vod.scene.ui.widgets.ExpandTextView2;
import com.torbedor.shortplay.feed.impl.R;

import kotlin.Unit;

/**
 * The name area of an item: the drama (or author) name, the "已浏览" label, the expandable
 * description and, where the page allows it, an entry to the next episode. A tap on the name asks
 * for "name_click", on the collection line for "episodes_set_click", on the next entry for
 * "episodes_next_click". The texts are set on creation and on every bind.
 */
public class NameLBlock extends Block {

    /**
     * Set in onCreateView, so it is 0 before the view is built. At density 3 it is 24 px.
     */
    protected int bottomPadding;

    private TextView name;
    private View atChar;
    private View recentlyViewed;
    private ExpandTextView2 desc;
    private TextView nextEpisode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent != null ? parent.getContext() : getContext();
        // Sizes are dp values turned into pixels by truncating the product. For example, 12 dp at
        // density 2.625 is 31.5 and becomes 31 px.
        float density = context.getResources().getDisplayMetrics().density;
        bottomPadding = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int side = (int) (12 * density);
        root.setPadding(side, 0, side, bottomPadding);
        root.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout nameRow = new LinearLayout(context);
        nameRow.setOrientation(LinearLayout.HORIZONTAL);
        TextView at = new TextView(context);
        at.setId(R.id.at_char);
        at.setText("@");
        at.setTextColor(Color.WHITE);
        atChar = at;
        nameRow.addView(at);
        name = new TextView(context);
        name.setId(R.id.name_tv);
        name.setTextColor(Color.WHITE);
        name.setTextSize(16);
        name.setMaxLines(1);
        name.setEllipsize(TextUtils.TruncateAt.END);
        // The tap only records "name_click" under "on_click". Any reaction happens wherever that
        // key is observed.
        name.setOnClickListener(v -> putData("on_click", "name_click"));
        nameRow.addView(name);
        root.addView(nameRow);

        TextView recent = new TextView(context);
        recent.setId(R.id.tv_recently_viewed);
        recent.setText(R.string.lib_plugin_feed_recently_viewed);
        recent.setTextColor(Color.WHITE);
        recent.setTextSize(11);
        // Starts hidden and nothing in this class shows it. It is reachable through
        // getRecentlyViewed.
        recent.setVisibility(View.GONE);
        recentlyViewed = recent;
        root.addView(recent);

        desc = new ExpandTextView2(context);
        desc.setId(R.id.desc_tv);
        desc.setTextColor(Color.WHITE);
        desc.setOnClickListener(v -> putData("on_click", "episodes_set_click"));
        root.addView(desc);

        nextEpisode = new TextView(context);
        nextEpisode.setTextColor(Color.WHITE);
        nextEpisode.setTextSize(13);
        // Stays hidden until initView finds a next episode and the page config allows the entry.
        nextEpisode.setVisibility(View.GONE);
        nextEpisode.setOnClickListener(v -> putData("on_click", "episodes_next_click"));
        root.addView(nextEpisode);
        return root;
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        initView();
        // Only a true bind refills the texts. A false value leaves the previous texts in place.
        getObservable("view_holder_bind", Boolean.class).subscribe(bind -> {
            if (bind) {
                initView();
            }
        });
    }

    /**
     * Sets the texts from the item's VideoModel: the drama name (else the author's), the
     * description (with the episode line when the page shows it), and the next-episode entry when
     * the page shows it and a next episode exists.
     */
    public void initView() {
        // The VideoModel and its CollectionInfo may both be null. Every branch below then falls
        // back to empty text or hides the entry, so a bind without data clears the item.
        VideoModel videoModel = getData(VideoModel.class);
        CollectionInfo info = videoModel != null ? videoModel.getCollectionInfo() : null;
        if (name != null) {
            String text = "";
            // A non-empty drama name wins. An empty one falls through to the author name, and with
            // neither the name is cleared to an empty string.
            if (info != null && !TextUtils.isEmpty(info.getPlayName())) {
                text = info.getPlayName();
            } else if (videoModel != null && videoModel.getVideoAuthor() != null
                    && videoModel.getVideoAuthor().getAuthorName() != null) {
                text = videoModel.getVideoAuthor().getAuthorName();
            }
            name.setText(text);
        }
        if (desc != null) {
            String descText = videoModel != null && videoModel.getDesc() != null ? videoModel.getDesc() : "";
            String prefix = "";
            // For example, order 3 and currentCount 10 with config 1 give the prefix "第3集·全10集".
            if (info != null && pageConfig("collection_desc_ui_config") == 1) {
                prefix = "第" + info.getOrder() + "集·全" + info.getCurrentCount() + "集";
            }
            // The separator appears only when both parts are non-empty, as in "第3集·全10集 | text".
            // With an empty description the prefix stands alone, and with the config off only the
            // description is shown.
            String full = prefix.isEmpty() || descText.isEmpty() ? prefix + descText : prefix + " | " + descText;
            desc.setSourceText(full, spannable -> Unit.INSTANCE);
        }
        if (nextEpisode != null) {
            // A next episode exists while order is below currentCount. Order 10 of 10 has none,
            // and order 9 of 10 offers episode 10.
            boolean hasNext = info != null && info.getOrder() < info.getCurrentCount();
            if (hasNext && pageConfig("collection_next_video_ui_config") == 1) {
                nextEpisode.setText("下一集 · 第" + (info.getOrder() + 1) + "集 >");
                // The show event is posted only on the change from hidden to visible, so rebinding
                // an item whose entry is already shown does not report it again. Hiding the entry
                // rearms it.
                if (nextEpisode.getVisibility() != View.VISIBLE) {
                    nextEpisode.setVisibility(View.VISIBLE);
                    putData("on_track_event", "track_episodes_next_show");
                }
            } else {
                nextEpisode.setVisibility(View.GONE);
            }
        }
    }

    /** A ui-config value of the feed page (0 when the page set none). */
    private int pageConfig(String key) {
        // Without a parent manager in this item's data, every feature gated by pageConfig is off.
        BlockManager parent = getData("parent_block_manager", BlockManager.class);
        if (parent == null) {
            return 0;
        }
        Object value = parent.getData(key, (Object) 0);
        // A stored value that is not an Integer also counts as 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public View getAtChar() {
        return atChar;
    }

    public View getRecentlyViewed() {
        return recentlyViewed;
    }

    public void setRecentlyViewed(View recentlyViewed) {
        this.recentlyViewed = recentlyViewed;
    }

    public TextView getName() {
        return name;
    }

    public ExpandTextView2 getDesc() {
        return desc;
    }
}
