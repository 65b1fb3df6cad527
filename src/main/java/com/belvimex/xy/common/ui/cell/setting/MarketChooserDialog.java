/*
 * Shows a dialog listing installed apps that can open given market URIs or be launched directly by
 * package name, then starts the app the user picks. The caller fills packageNames, uris and
 * actions through the setters before showing the dialog, because onCreate reads them once and
 * resolves matches through PackageManager. Each match is appended in step to resolvedUris,
 * resolvedActions, appInfos and adapterItems, so one list position means the same app in all four.
 * The click handler relies on this to rebuild the app's Intent. When enableExit(true) and exit
 * mode 1 are both set, picking an app or pressing cancel also starts ExitThread.
 */
package com.belvimex.xy.common.ui.cell.setting;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvimex.plugin.ui.adapter.ImageItem;
import com.belvimex.plugin.ui.adapter.ItemListeners;
import com.belvimex.plugin.ui.adapter.RowModel;
import com.belvimex.plugin.ui.adapter.SimpleModeAdapter;
import com.belvimex.plugin.ui.adapter.TextItem;
import com.belvimex.plugin.ui.adapter.ViewItem;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.belvimex.xy.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 市场选择弹出框
 */
public final class MarketChooserDialog extends Dialog {

    /**
     * This list holds the rows for SimpleModeAdapter, one per resolved activity, in the same order
     * as appInfos.
     */
    List<RowModel> adapterItems = new ArrayList<RowModel>();
    /**
     * The list runs parallel to packageNames. Entry i is the market URI for package i; an entry
     * that is null or lies past the end of the list means package i is launched directly.
     */
    List<Uri> uris;
    /**
     * The list has one entry per resolved row, copied from uris, so the click handler knows which
     * rows use the launch path.
     */
    List<Uri> resolvedUris = new ArrayList<Uri>();

    /**
     * The list runs parallel to packageNames and is read at every index i, so it needs at least as
     * many entries as packageNames. A null entry means no action.
     */
    List<String> actions;
    List<String> resolvedActions = new ArrayList<String>();

    List<ResolvedApp> appInfos;
    List<String> packageNames;
    Context context;
    ListView listView;
    TextView cancelButton, titleView;
    /**
     * This flag is written by the overridden setCancelable and defaults to false.
     */
    boolean cancelable = false;
    /**
     * This flag and exitMode == 1 must both hold before a selection or a cancel starts ExitThread.
     */
    boolean exitOnSelect = false;
    int exitMode = 0; // 0:取消，1:退出app
    int titleResId;
    /**
     * This listener is attached to the cancel button. It dismisses only while the dialog is
     * showing, so a repeated tap neither dismisses twice nor starts a second exit.
     */
    private View.OnClickListener dismissListener = new View.OnClickListener() {
        public final void onClick(View v) {
            if (isShowing()) {
                dismiss();
                if (exitOnSelect && exitMode == 1) {
                    new ExitThread().start();
                }
            }
        }
    };

    /**
     * A value of 1 lets a selection or a cancel exit the program, but only when enableExit(true)
     * is also set. The default, 0, only dismisses.
     */
    public void setExitMode(int exitMode) {
        this.exitMode = exitMode;
    }

    /**
     * Call this before the dialog is first shown. If no URIs are set, onCreate resolves nothing
     * and the list stays empty.
     */
    public void setUris(List<Uri> uris) {
        this.uris = uris;
    }

    /**
     * Sets whether selecting an app or cancelling may exit the program.
     */
    public void enableExit(boolean exitOnSelect) {
        this.exitOnSelect = exitOnSelect;
    }

    public void setActions(List<String> actions) {
        this.actions = actions;
    }

    /**
     * This list is required whenever uris is set, because onCreate loops over this list's size.
     */
    public void setPackageNames(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    /**
     * The constructor keeps the context for PackageManager lookups, row building and starting the
     * chosen app.
     */
    public MarketChooserDialog(Context context, int titleResId) {
        super(context, com.belvimex.xy.doctor.R.style.ConfirmDialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_listview);
        listView = (ListView) findViewById(R.id.listView);
        View dividButton = findViewById(R.id.checkbox_divide_button);
        dividButton.setVisibility(View.VISIBLE);
        cancelButton = (TextView) findViewById(R.id.cancelBtn);
        cancelButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.dialogTitle);
        // This is the default title, and it is replaced when titleResId is non-zero.
        titleView.setText("选择下载市场");
        // This calls the override below, which only stores the flag.
        setCancelable(cancelable);
        if (titleResId != 0) {
            titleView.setText(titleResId);
        }
        final PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolvedInfos = new ArrayList<ResolveInfo>();
        final PackageManager packageManager = context.getPackageManager();
        // Without URIs no app is resolved, and the dialog shows only its title and cancel button.
        if (uris != null) {
            for (int i = 0; i < packageNames.size(); i++) {
                Intent filterIntent = new Intent();
                Uri uri = i < uris.size() ? uris.get(i) : null;
                String action = actions.get(i);
                if (action != null) {
                    filterIntent.setAction(action);
                }
                if (null == uri) { // 直接打开app的情况
                    // The package is accepted only if its launch intent resolves to exactly one
                    // activity. Zero matches or several matches add no row.
                    final Intent startIntent = packageManager
                            .getLaunchIntentForPackage(packageNames.get(i));
                    if (startIntent != null) {
                        List<ResolveInfo> resolveInfos = packageManager
                                .queryIntentActivities(startIntent, 0);
                        if (resolveInfos.size() == 1) {
                            resolvedInfos.addAll(resolveInfos);
                            // The row stores the same URI entry as its source index, so the click
                            // handler takes the launch path for it.
                            resolvedUris.add(uris.get(i));
                            resolvedActions.add(actions.get(i));
                        }
                    }
                } else {
                    // The query uses a fresh Intent that carries only the URI, so activities are
                    // matched by data alone.
                    filterIntent = new Intent();
                    filterIntent.setData(uri);
                    List<ResolveInfo> filteredInfos = packageManager
                            .queryIntentActivities(filterIntent, 0);
                    // Only activities belonging to package i are kept. If that package has two
                    // activities for the URI, both become rows that share the same URI and action.
                    for (int j = 0; j < filteredInfos.size(); j++) {
                        ResolveInfo info = filteredInfos.get(j);
                        if (null != info && null != info.activityInfo) {
                            if (info.activityInfo.packageName
                                    .equals(packageNames.get(i))) {
                                resolvedInfos.add(info);
                                resolvedUris.add(uris.get(i));
                                resolvedActions.add(actions.get(i));
                            }
                        }
                    }
                }

            }
        }
        // appInfos is built fresh here, and adapterItems is cleared so that rows and app entries
        // both start out empty.
        appInfos = new ArrayList<ResolvedApp>();
        adapterItems.clear();
        for (int i = 0; i < resolvedInfos.size(); i++) {
            ResolvedApp resolvedApp = new ResolvedApp();
            // The activity name and the package together form the explicit component used when
            // this row is clicked.
            resolvedApp.setActivityName(resolvedInfos.get(i).activityInfo.name);
            resolvedApp
                    .setPackageName(resolvedInfos.get(i).activityInfo.packageName);
            resolvedApp.setLabel(resolvedInfos.get(i).loadLabel(pm).toString());
            resolvedApp.setIcon(resolvedInfos.get(i).loadIcon(pm));
            appInfos.add(resolvedApp);

            // Each row uses an image-and-text item layout, with the label in the text view and the
            // icon in the image view.
            RowModel row = new RowModel();
            row.setLayoutId(R.layout.common_dialog_listview_item_imageview_textview);
            List<ViewItem> columns = new ArrayList<ViewItem>();
            TextItem textItem = new TextItem();
            textItem.setViewId(R.id.listview_item_textview);
            textItem.setText(resolvedApp.getLabel());
            columns.add(textItem);
            ImageItem imageItem = new ImageItem();
            imageItem.setViewId(R.id.listview_item_imageview);
            // Icons that are not a BitmapDrawable are drawn onto a new bitmap.
            imageItem.setBitmap(drawableToBitmap(resolvedApp.getIcon()));
            columns.add(imageItem);
            row.setItems(columns);
            adapterItems.add(row);
        }
        ItemListeners itemListener = new ItemListeners();
        itemListener.setClickListener(new ItemListeners.ClickListener() {
            @Override
            public void onClick(View convertView, View view,
                                ViewGroup parent, int position) {
                // position indexes appInfos, resolvedUris and resolvedActions alike, because all
                // of them were filled in the same order.
                if (appInfos != null) {
                    ResolvedApp resolvedApp = appInfos.get(position);
                    Uri uri;
                    Intent intent = new Intent();
                    if (resolvedUris != null) {
                        uri = resolvedUris.get(position);
                        // A row with a null URI starts the package's launch intent. Any other row
                        // gets an explicit Intent carrying the stored data, action and component,
                        // which opens that exact activity.
                        if (null == uri) {
                            intent = context.getPackageManager().getLaunchIntentForPackage(resolvedApp.getPackageName());
                        } else {
                            intent.setData(uri);
                            if (resolvedActions != null) {
                                intent.setAction(resolvedActions.get(position));
                            }
                            intent.setComponent(new ComponentName(resolvedApp.getPackageName(), resolvedApp.getActivityName()));
                        }
                    }
                    context.startActivity(intent);
                    if (isShowing()) {
                        dismiss();
                    }
                }
                // The exit decision uses the same two flags as the cancel button.
                if (exitOnSelect && exitMode == 1) {
                    new ExitThread().start();
                }

            }
        });
        SimpleModeAdapter adapter = new SimpleModeAdapter(context, adapterItems,
                itemListener);
        listView.setAdapter(adapter);

        cancelButton.setOnClickListener(dismissListener);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, so key events never reach the Dialog's default
        // key handling.
        return true;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables that have none, and createBitmap rejects sizes of
        // zero or less, so each side is clamped to at least 1. For example, an icon reporting -1
        // by 48 becomes a 1 by 48 bitmap.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap's size so the drawable fills it exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * This thread calls PluginBaseActivity.ExitProgram on its own thread instead of the caller's.
     */
    class ExitThread extends Thread {
        public void run() {
            // 退出程序
            PluginBaseActivity.ExitProgram();
        }
    }

    /**
     * This class holds one resolved activity: its package and activity names for building the
     * start Intent, plus the label and icon for its row.
     */
    final class ResolvedApp {

        private String activityName;

        private String label;

        private Drawable icon;

        private String packageName;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPackageName() {
            return packageName;
        }
    }
}
