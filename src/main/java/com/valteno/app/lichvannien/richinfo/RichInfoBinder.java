/*
 * Turns a loaded RichInfo record into the detail screen's content. onInfoLoaded runs first: it
 * stores the record and topic on the activity and fills activity.items with the trimmed, non-empty
 * paragraphs. onLoadFinished then reads that shared state. It sets the title, shows the intro
 * banner for viewType 2 and adds an image section for viewType 3. It then groups the paragraphs
 * into adapter sections, breaking once after about 800 characters. The activity's fields are the
 * only channel between the two callbacks, so they must run in that order.
 */
package com.valteno.app.lichvannien.richinfo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.util.DebugLog;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valteno.app.lichvannien.GlideHelper;
import com.valteno.app.lichvannien.MyApplication;
import com.valteno.app.lichvannien.R;
import com.valteno.app.lichvannien.data.entity.RichInfo;
import com.valteno.app.lichvannien.data.entity.Topic;
import com.valteno.app.lichvannien.support.data.ImageItem;
import com.valteno.app.lichvannien.support.data.ChoiceOption;
import com.valteno.app.lichvannien.support.data.ListUpdateDispatcher;

import java.util.ArrayList;
import java.util.List;

class RichInfoBinder implements RichInfoDetailActivity.RichInfoDetailCallback {
    final RichInfoDetailActivity activity;
    final String resourceKey;

    RichInfoBinder(RichInfoDetailActivity activity, String resourceKey) {
        this.activity = activity;
        this.resourceKey = resourceKey;
    }

    @Override
    public void onInfoLoaded(RichInfo info, Topic topic) {
        // A null record leaves the activity's earlier info, topic and items untouched, and
        // onLoadFinished then reads whatever is already there.
        if (info == null) {
            return;
        }
        activity.info = info;
        activity.topic = topic;

        // Clearing first keeps a repeated load from appending its paragraphs after the old ones.
        activity.items.clear();
        // The regex treats any run of newlines as one break, so blank lines do not create
        // paragraphs. A leading newline still yields an empty first piece, which the emptiness
        // check below drops.
        String[] splits = info.content.split("\n+");

        DebugLog.logDebugTagged(RichInfoDetailActivity.TAG4, "phrases size: " + splits.length);
        for (String s : splits) {
            if (!StringUtils.isEmpty(s)) {
                activity.items.add(s.trim());
            }
        }
    }

    @Override
    public void onLoadFinished(boolean found) {
        // This reads activity.info, which onInfoLoaded stores only when a row was found; with no
        // row the progress overlay is hidden and the screen stays empty.
        if (!found || activity.info == null) {
            activity.hideProgress();
            return;
        }
        activity.titleView.setText(activity.info.title);

        String imageUrl = "https://cdn.example/media/resources/images/" + activity.info.image;

        if (activity.info.viewType == 2) {
            activity.introLayout.setVisibility(View.VISIBLE);

            RichInfo.MetaData metaData = activity.info.getMetaObject();
            if (metaData != null) {
                activity.introText.setText(metaData.getIntro());
            } else {
                activity.introText.setText("");
            }

            View imageView = activity.findViewById(R.id.richinfo_detail_layout_intro_banner);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The banner is sized to a fixed 135 by 90 dp box before loading, and fitCenter scales
            // the image into it.
            params.width = MyApplication.dpToPx(135.0F);
            params.height = MyApplication.dpToPx(90.0F);

            // Picks the error placeholder by trying three drawable names in turn, moving on while
            // the id is 0. For a resourceKey of zg_abc it tries kp_abc_def, then kp_abc_overview,
            // then kp_abc.
            String holderKey = resourceKey.replaceAll("zg_", "kp_");
            int d = MyApplication.getInstance().getDrawableId(holderKey + "_def");
            if (d == 0) {
                d = MyApplication.getInstance().getDrawableId(holderKey + "_overview");
                if (d == 0) {
                    d = MyApplication.getInstance().getDrawableId(holderKey);
                }
            }

            DebugLog.logDebugTagged(RichInfoDetailActivity.TAG4, "imageUrl: " + imageUrl);

            GlideHelper.getRequests(activity.getApplicationContext())
                    .load(imageUrl)
                    .fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .error(d)
                    .into(activity.bannerView);

        } else {
            activity.introLayout.setVisibility(View.GONE);
        }

        List<ListUpdateDispatcher> sections = new ArrayList<>();

        // viewType 3 puts one image section ahead of the text, showing the record's own image. The
        // topic image is the placeholder when it names a drawable; otherwise the _def drawable
        // derived from resourceKey is used.
        if (StringUtils.isNotEmpty(activity.info.image) && activity.info.viewType == 3) {
            String holder = null;

            if (activity.topic != null) {
                holder = activity.topic.image;
            }

            if (MyApplication.getInstance().getDrawableId(holder) == 0) {
                holder = MyApplication.stripExtension(resourceKey.replaceAll("zg_", "kp_")) + "_def";
            }

            List<Object> images = new ArrayList<>();
            ImageItem imageItem = new ImageItem(imageUrl, holder, ImageView.ScaleType.CENTER_CROP);
            images.add(imageItem);

            ListUpdateDispatcher dispatcher = new ListUpdateDispatcher(images);
            sections.add(dispatcher);

        } else if (activity.topic != null && StringUtils.isNotEmpty(activity.topic.image) && activity.info.viewType == 3) {
            List<Object> images = new ArrayList<>();
            ImageItem imageItem = new ImageItem(activity.topic.image, activity.topic.image, ImageView.ScaleType.CENTER_CROP);
            images.add(imageItem);

            ListUpdateDispatcher dispatcher = new ListUpdateDispatcher(images);
            sections.add(dispatcher);
        }

        // position marks where the first text section ends. Resetting it to 0 re-arms the single
        // split below, which only happens while position is still 0.
        activity.position = 0;
        // viewType 4 is passed to every paragraph row as its titleOnly flag.
        final boolean titleOnly = activity.info.viewType == 4;

        // handle seperate content
        int step = 0;
        // index stays equal to j whenever it is read, because the only insertion into items also
        // sets position and so ends any further splitting.
        int index = -1;

        // The first section collects paragraphs until their running length reaches 800 characters,
        // and everything after that lands in one more section. Example with lengths 500, 400 and
        // 300: the total reaches 900 at the second paragraph. Section one holds the first two
        // paragraphs and section two holds the third.
        for (int i = 0; i < activity.items.size(); i++) {
            List<Object> items = new ArrayList<>();
            boolean directInjected = false;

            for (int j = i; j < activity.items.size(); j++) {
                index++;
                String toInject = (String) activity.items.get(j);

                step += toInject.length();
                // Only the first crossing of 800 ends a section; once position is non-zero the
                // remaining paragraphs are not broken again. The length check skips an empty tail
                // left by an earlier split.
                if (toInject.length() > 0 && step >= 800 && activity.position == 0) {
                    // A paragraph that pushes the total to 1000 or more is cut at a sentence
                    // boundary instead. Its length is taken back out, then its sentences are added
                    // back until the total reaches 800. Example: after a 600-character paragraph,
                    // a 700-character one of 150-character sentences gives 1300, so it is cut
                    // after two sentences, at 900.
                    if (step >= 1000) {
                        step -= toInject.length();

                        String[] sentences = toInject.split("[.]");
                        if (sentences.length > 0) {
                            StringBuilder head = new StringBuilder();
                            boolean splitDone = false;

                            for (int k = 0; k < sentences.length; k++) {
                                head.append(sentences[k]).append('.');
                                step += sentences[k].length();

                                if (step >= 800) {
                                    splitDone = true;

                                    activity.position = index + 1;
                                    // The paragraph is replaced in place by its head and then its
                                    // rest, so the next section begins with the rest.
                                    activity.items.add(index + 1, head.toString());
                                    items.add(new ChoiceOption(head.toString(), titleOnly));
                                    StringBuilder rest = new StringBuilder();
                                    // split drops the dots, so each is restored; after the last
                                    // sentence a dot is added only if the paragraph ended with
                                    // one.
                                    for (int l = k + 1; l < sentences.length; l++) {
                                        rest.append(sentences[l]);
                                        if (l < sentences.length - 1 || toInject.endsWith(".")) {
                                            rest.append('.');
                                        }
                                    }
                                    activity.items.add(index + 2, rest.toString());
                                    activity.items.remove(index);
                                    break;
                                }
                            }

                            if (splitDone) {
                                directInjected = true;
                                break;
                            }
                        }
                    }

                    // Reached when the total lies between 800 and 999, or when the sentences
                    // (counted without their dots) never reach 800; the whole paragraph then
                    // closes the section.
                    if (activity.position == 0) {
                        activity.position = index;
                        items.add(new ChoiceOption(toInject, titleOnly));
                    }
                    directInjected = true;
                    break;
                }
                items.add(new ChoiceOption(toInject, titleOnly));
            }

            // Skips past the paragraphs just grouped, and the decrement offsets the loop's own
            // increment after a break. In the 500, 400, 300 example items holds two, so i becomes
            // 1 and then 2, the third paragraph.
            i += items.size();
            if (directInjected) {
                i--;
            }

            ListUpdateDispatcher dispatcher = new ListUpdateDispatcher(items);
            sections.add(dispatcher);
        }

        // All sections go to the adapter in one call, and the progress overlay is removed only
        // after the list is bound.
        activity.adapter.setSections(sections);
        activity.adapter.notifyDataSetChanged();

        activity.hideProgress();
    }
}
