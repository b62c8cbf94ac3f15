/*
 * Shows one list of sounds in a ListView and offers a long-press menu to use the chosen sound as
 * ringtone, notification or alarm sound, or to share it. The adapter is built from the Parcelable
 * list passed through newInstance's arguments, and row taps are handed to it. A menu choice first
 * needs both storage permissions. It then copies the sound to a file via FileUtils, wraps that
 * file in a FileProvider content URI, and either writes it as a system default or sends it to
 * another app. Setting a default also needs the write-settings grant on Android M and later.
 */
package com.brisavan.sounds;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.brisavan.sounds.utils.FileUtils;
import com.brisavan.sounds.utils.PermissionAsker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ListViewFragment extends Fragment {

    private ListViewAdapter listViewAdapter;
    private ListView listView;
    public static final String ITEMS = "items";

    /**
     * Items travel as fragment arguments rather than constructor parameters, so the list comes
     * back when the system recreates the fragment through the empty constructor.
     */
    public static ListViewFragment newInstance(ArrayList<Sound> items) {
        ListViewFragment fragment = new ListViewFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ITEMS, items);
        fragment.setArguments(bundle);

        return fragment;
    }

    public ListViewFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built once in onCreate, so it survives view recreation. Its constructor
        // registers it on the EventBus, and onDestroy unregisters it.
        listViewAdapter = new ListViewAdapter(getActivity().getApplicationContext(), getArguments().getParcelableArrayList(ITEMS));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(listViewAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_view_fragment, container, false);

        listView = view.findViewById(R.id.listView);
        listView.setAdapter(listViewAdapter);

        registerForContextMenu(listView);

        // The adapter-view position is used directly as the index into the adapter's list.
        listView.setOnItemClickListener((parent, v, index, id) -> listViewAdapter.handleItemClick(index));

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        contextMenu.setHeaderTitle(getString(R.string.use_as));
        // Item ids 0 to 3 are the values onContextItemSelected compares against.
        contextMenu.add(0, 0, 0, getString(R.string.ringtone));
        contextMenu.add(0, 1, 0, getString(R.string.notification));
        contextMenu.add(0, 2, 0, getString(R.string.alarm));
        contextMenu.add(0, 3, 0, getString(R.string.share));
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (isFilePermissionGranted()) {

            // The position is looked up in DataHolder's working list for the selected tab, not in
            // the adapter, so the two lists are taken to line up.
            int index = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;

            DataHolder dataHolder = DataHolder.getInstance();

            // Stays empty if the selected list type is neither ALL nor FAVORITE.
            String path = "";

            if (GlobalStore.selectedListType == ListType.ALL) {
                path = dataHolder.getAllWorkingList().get(index).getPath();
            } else if (GlobalStore.selectedListType == ListType.FAVORITE) {
                path = dataHolder.getFavoriteWorkingList().get(index).getPath();
            }

            File file = FileUtils.saveFile(getContext(), path);

            Uri uri = getUri(file.getAbsolutePath());

            if (item.getItemId() == 0) {
                setRingtone(RingtoneManager.TYPE_RINGTONE, uri);
            } else if (item.getItemId() == 1) {
                setRingtone(RingtoneManager.TYPE_NOTIFICATION, uri);
            } else if (item.getItemId() == 2) {
                setRingtone(RingtoneManager.TYPE_ALARM, uri);
            } else if (item.getItemId() == 3) {
                share(uri);
            }

            return true;

        } else {
            // Without both storage grants this asks for them and returns false. The listener then
            // runs this method again if they were given.
            askForStoragePermission(item);
            return false;
        }
    }

    private void setRingtone(int ringtoneType, Uri uri) {
        if (canChangeSettings()) {
            // Without the write-settings grant the system settings page opens instead and this
            // choice is dropped, so the user must pick the menu item again.
            RingtoneManager.setActualDefaultRingtoneUri(getActivity(), ringtoneType, uri);
        } else {
            openAndroidPermissionsMenu();
        }
    }

    public void share(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // When no app accepts the share intent, the exception is swallowed and nothing happens.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException activityNotFoundException) {
        }
    }

    private boolean isFilePermissionGranted() {
        // android.Manifest is written out in full because this package declares its own Manifest
        // class, which would shadow it.
        return ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(getActivity().getApplicationContext(),
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    private Uri getUri(String filePath) {
        Context context = getActivity().getApplicationContext();
        // The authority is the package name plus a fixed suffix and has to match the provider
        // authority declared for this app, or getUriForFile fails.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".com.example.sounds.provider", new File(filePath));
    }

    private void askForStoragePermission(final MenuItem item) {
        PermissionAsker.askForPermission(getActivity(), new MultiplePermissionsListener() {

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // The menu item runs again only once both grants are given, so a denial asks no more.
                if (report.areAllPermissionsGranted()) {
                    onContextItemSelected(item);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
            }

        }, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private boolean canChangeSettings() {
        // Before M there is no per-app write-settings grant, so writing is taken as allowed.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? Settings.System.canWrite(getContext()) : true;
    }

    private void openAndroidPermissionsMenu() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI opens the settings page for this app alone.
        intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
        startActivity(intent);
    }
}
