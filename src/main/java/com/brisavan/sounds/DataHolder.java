/*
 * Holds every sound found in the app's assets plus two working lists derived from it: sounds not
 * marked favorite and sounds marked favorite. It registers on the default EventBus. A FilterEvent
 * narrows one working list by title text, and a ReloadItemsEvent rebuilds the lists. After each
 * change it posts UpdateListViewEvent so views re-read the lists through the getters, which hand
 * out the live lists themselves.
 */
package com.brisavan.sounds;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Predicate;
import com.brisavan.sounds.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DataHolder {

    public static DataHolder getInstance() {
        return instance;
    }

    public static DataHolder instance = new DataHolder();

    /**
     * Master list, rebuilt only by initListItems; the working lists hold the same Sound objects,
     * not copies.
     */
    private final ArrayList<Sound> allItemsList = new ArrayList<>();
    private final ArrayList<Sound> allWorkingList = new ArrayList<>();
    private final ArrayList<Sound> favoriteWorkingList = new ArrayList<>();
    private PreferencesService preferencesService;

    /**
     * preferencesService must be set before initLists, because createSound reads each sound's
     * liked state from it.
     */
    private DataHolder() {
        EventBus.getDefault().register(this);
        preferencesService = PreferencesService.getInstance();
        initLists();
    }

    /**
     * Full rebuild that recreates every Sound with fresh favorite state, so playing flags reset
     * and any text filter is dropped.
     */
    public void initLists() {
        initListItems();
        updateAllList();
        updateFavoriteList();
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    private void initListItems() {
        allItemsList.clear();
        Stream.of(FileUtils.getFilesNamesFromAssets(GlobalStore.context))
                .forEach(s -> allItemsList.add(createSound(s)));
    }

    private void updateFavoriteList() {
        final List<Sound> filteredList = getFilteredList(allItemsList, this::favoriteFilter);
        updateList(ListType.FAVORITE, filteredList);
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    private void updateAllList() {
        List<Sound> filteredList = getFilteredList(allItemsList, this::noFavoriteFilter);
        updateList(ListType.ALL, filteredList);
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    private Sound createSound(String fileName) {
        // title is the file name without its four-character extension
        final String title = fileName.substring(0, fileName.length() - 4);
        // The id and the liked-state key are both fileName.hashCode(). For "12.mp3" the title is
        // "12". A name shorter than four characters makes substring throw.
        return Sound.builder()
                .id(fileName.hashCode())
                .title(title)
                .path(fileName)
                .favorite(preferencesService.isSoundLiked(fileName.hashCode()))
                .build();
    }

    /**
     * ANY fills both working lists with the same filtered list, and an unexpected type falls back
     * to the ALL list.
     */
    public void updateList(ListType listType, List<Sound> filteredList) {
        switch (listType) {
            case ANY:
                updateAllList(filteredList);
                updateFavoriteList(filteredList);
                break;
            case FAVORITE:
                updateFavoriteList(filteredList);
                break;
            case ALL:
                updateAllList(filteredList);
                break;
            default:
                updateAllList(filteredList);
                break;
        }
    }

    private void updateFavoriteList(List<Sound> filteredList) {
        favoriteWorkingList.clear();
        favoriteWorkingList.addAll(filteredList);
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    private void updateAllList(List<Sound> filteredList) {
        allWorkingList.clear();
        allWorkingList.addAll(filteredList);
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    // sorts numerically by title; falls back to the unsorted list when a title is not a number
    public List<Sound> getFilteredList(ArrayList<Sound> items, Predicate<Sound> predicate) {
        List<Sound> filtered;
        // Titles "10", "2" and "7" sort as 2, 7, 10 rather than as strings. One title like "abc"
        // makes Integer.valueOf throw, so the whole list comes back in asset order.
        try {
            filtered = Stream.of(items)
                    .filter(predicate)
                    .sorted((sound1, sound2) -> Integer.valueOf(sound1.getTitle()).compareTo(Integer.valueOf(sound2.getTitle())))
                    .toList();
        } catch (Exception e) {
            filtered = Stream.of(items)
                    .filter(predicate)
                    .toList();
        }
        return filtered;
    }

    @Subscribe
    public void handleFilterEvent(FilterEvent filterEvent) {
        final String filterText = filterEvent.getFilterText();
        // Empty text restores both full lists. Non-empty text narrows only the named list, and an
        // ANY type with text leaves both lists unchanged.
        if (!filterText.isEmpty()) {
            if (filterEvent.getListType() == ListType.ALL) {
                // Always filters from allItemsList, not the current working list. contains is
                // case-sensitive, so "1" matches "12" and "21".
                final List<Sound> filteredList = getFilteredList(allItemsList, sound -> textFilter(filterText, sound) && noFavoriteFilter(sound));
                updateList(ListType.ALL, filteredList);
            } else if (filterEvent.getListType() == ListType.FAVORITE) {
                final List<Sound> filteredList = getFilteredList(allItemsList, sound -> textFilter(filterText, sound) && favoriteFilter(sound));
                updateList(ListType.FAVORITE, filteredList);
            }
        } else {
            initLists();
        }
        // The adapters forget their last clicked row, so no sound keeps its playing flag.
        Stream.of(allItemsList).forEach(sound -> sound.setPlaying(false));
        EventBus.getDefault().post(new ResetLastClickedEvent());
        EventBus.getDefault().post(new UpdateListViewEvent());
    }

    private boolean favoriteFilter(Sound sound) {
        return sound.isFavorite();
    }

    private boolean noFavoriteFilter(Sound sound) {
        return !favoriteFilter(sound);
    }

    private boolean textFilter(String filterText, Sound sound) {
        return sound.getTitle().contains(filterText);
    }

    @Subscribe
    public void reloadItems(ReloadItemsEvent reloadItemsEvent) {
        // Whatever the type, the unconditional initLists after the switch ends in a full rebuild.
        switch (reloadItemsEvent.getListType()) {
            case ANY:
                initLists();
                break;
            case FAVORITE:
                updateFavoriteList();
                break;
            case ALL:
                updateAllList();
                break;
            default:
                initLists();
        }
        initLists();
    }

    public ArrayList<Sound> getAllWorkingList() {
        return allWorkingList;
    }

    public ArrayList<Sound> getFavoriteWorkingList() {
        return favoriteWorkingList;
    }
}
