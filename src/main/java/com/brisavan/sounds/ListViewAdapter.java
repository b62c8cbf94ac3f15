/*
 * Adapts a list of Sound items to rows with a title, a like button and a play/pause icon, and
 * drives playback through SoundManager. Row taps and play/pause taps update the items' playing
 * flags and the remembered last-touched index, then redraw all rows so the icons follow the flags.
 * It registers itself on the EventBus when built, and bus events redraw rows, clear a finished
 * sound's flag or forget the last index.
 */
package com.brisavan.sounds;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ListViewAdapter extends ArrayAdapter<Sound> {

    private Context context;
    private AdHelper adHelper;
    private SoundManager soundManager;
    private PreferencesService preferencesService;
    private List<Sound> list;
    /**
     * Position of the last started or toggled row, or -1 when none; the previous row's playing
     * flag is cleared through it.
     */
    private int lastClickedItem = -1;

    class ViewHolder {
        private TextView text;
        private LikeButton favoriteButton;
        private ImageView playPauseButton;
    }

    public ListViewAdapter(Context context, List<Sound> newList) {
        // Resource id 0 goes unused: getView inflates its own layout, and getCount and getItem
        // read list instead of the base class's storage.
        super(context, 0);
        this.context = context;
        if (GlobalStore.AD_ENABLED) {
            this.adHelper = AdHelper.getInstance();
        }
        this.soundManager = SoundManager.getInstance();
        this.preferencesService = PreferencesService.getInstance();
        list = newList;
        // The bus holds the adapter until unregister is called, which the owning fragment does in
        // onDestroy.
        EventBus.getDefault().register(this);
        notifyDataSetChanged();
    }

    @Override
    public Sound getItem(int position) {
        return list.get(position);
    }

    public int getCount() {
        return list.size();
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder viewHolder;
        final Sound sound = getItem(position);

        // With nothing to recycle, the row is inflated and its child lookups are cached in a
        // ViewHolder tag, which later binds reuse.
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.list_view_cell, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.text = view.findViewById(R.id.textView);
            viewHolder.favoriteButton = view.findViewById(R.id.favoriteButton);
            viewHolder.playPauseButton = view.findViewById(R.id.playPauseButton);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.text.setText(sound.getTitle());
        viewHolder.favoriteButton.setLiked(sound.isFavorite());
        // Listeners are set again on each bind because a recycled row may last have shown another
        // sound.
        viewHolder.favoriteButton.setOnAnimationEndListener(likeButton -> {
            EventBus.getDefault().post(new ClearSearchEvent());

            if (!preferencesService.getBoolean(PreferencesService.Keys.TUTORIAL_SEEN.toString())) {
                EventBus.getDefault().post(new ShowTutorialEvent());
            }
        });

        viewHolder.playPauseButton.setImageResource(sound.isPlaying() ? R.drawable.pause : R.drawable.play);
        viewHolder.playPauseButton.setOnClickListener(v -> handlePlayPauseButtonClick(position));

        viewHolder.favoriteButton.setOnLikeListener(new OnLikeListener() {

            @Override
            public void liked(LikeButton likeButton) {
                preferencesService.likeSound(sound);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                preferencesService.unlikeSound(sound);
            }
        });

        return view;
    }

    @Subscribe
    public void handleUpdateListViewEvent(UpdateListViewEvent event) {
        notifyDataSetChanged();
    }

    @Subscribe
    public void handleSoundCompletedEvent(SoundCompletedEvent event) {
        if (lastClickedItem >= 0) {
            getItem(lastClickedItem).setPlaying(false);
            notifyDataSetChanged();
        }
    }

    @Subscribe
    public void handleResetLastClickedEvent(ResetLastClickedEvent event) {
        lastClickedItem = -1;
    }

    public void handleItemClick(int index) {
        handleAd();

        if (lastClickedItem >= 0) {
            // Tapping the same row again clears and then sets its flag, restarting the sound
            // through playSound.
            getItem(lastClickedItem).setPlaying(false);
        }

        Sound sound = getItem(index);
        soundManager.playSound(sound.getPath());
        sound.setPlaying(true);

        lastClickedItem = index;

        notifyDataSetChanged();
    }

    public void handlePlayPauseButtonClick(int index) {
        Sound sound = getItem(index);

        handleAd();

        // Traced with row 2 playing: a tap on row 2 pauses it; a second tap finds lastClickedItem
        // == 2 and resumes with start; a tap on row 5 instead clears row 2's flag and calls
        // playSound for row 5.
        if (sound.isPlaying()) {

            soundManager.pause();
            sound.setPlaying(false);

        } else {

            if (lastClickedItem == index) {
                soundManager.start();
            } else {
                if (lastClickedItem >= 0) {
                    getItem(lastClickedItem).setPlaying(false);
                }
                soundManager.playSound(sound.getPath());
            }

            sound.setPlaying(true);
        }

        lastClickedItem = index;

        notifyDataSetChanged();
    }

    private void handleAd() {
        if (GlobalStore.AD_ENABLED) {
            GlobalStore.clickCount++;
            // clickCount is shared by both kinds of tap, so with ads on, an interstitial shows on
            // taps 3, 6, 9 and so on.
            if (GlobalStore.clickCount % 3 == 0) {
                adHelper.showInterstitialAd();
            }
        }
    }
}
