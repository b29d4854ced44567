/*
 * Robolectric tests of the dialog library's Dialogx (through its Builder and the Kotlin
 * dialogBuilder extension), ProgressDialog, ListDialog and AlertDialogHelper. The tests sit in the
 * library's package, so they set and read fields such as messageView, adapter and contentView
 * directly. setUp builds a plain Activity and gives it an AppCompat light theme; each test then
 * creates a dialog on that activity, shows it, and checks its views and listeners.
 */
package io.github.MisaLix.common.dialogs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import widget.dialog.core.builder.ext.DialogBuilderExtKt;

/** The dialog library's dialogs, created with an AppCompat-themed Activity and shown. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Dialogs built later in each test take the activity's theme, so the theme must be set
        // here, before any dialog is created.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
    }

    @Test
    public void builderShowsMessageAndButtonsCallTheirListeners() {
        // A one-element array holds the result because a lambda can only capture effectively final
        // locals.
        String[] clicked = new String[1];
        Dialogx dialog = new Dialogx.Builder(activity)
                .setMessage("需要权限")
                .setPositiveText("取消")
                .setNegativeText("授权")
                .setPositiveListener((v, d) -> clicked[0] = "positive")
                .setNegativeListener((v, d) -> { clicked[0] = "negative"; d.dismiss(); })
                .build();
        dialog.show();
        // portrait: three quarters of the screen width
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75), dialog.getWindow().getAttributes().width);
        assertEquals("需要权限", dialog.messageView.getText().toString());
        assertEquals("取消", dialog.positiveView.getText().toString());
        dialog.positiveView.performClick();
        assertEquals("positive", clicked[0]);
        dialog.negativeView.performClick();
        assertEquals("negative", clicked[0]);
        // False because the negative listener called dismiss.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void dialogBuilderKeepsEmptyTextsOut() {
        // The Kotlin top-level function dialogBuilder is reached from Java through its file class
        // DialogBuilderExtKt.
        Dialogx dialog = DialogBuilderExtKt.dialogBuilder(activity).setMessage("m").setNegativeText("授权").setPositiveText("").build();
        assertEquals("授权", dialog.negativeView.getText().toString());
        // an empty text leaves the default label
        assertEquals(activity.getString(android.R.string.ok), dialog.positiveView.getText().toString());
    }

    @Test
    public void progressDialogShowsTitleAndMessage() {
        ProgressDialog dialog = new ProgressDialog(activity).setMessage("加载中");
        dialog.setTitle("请稍候");
        dialog.show();
        // R here is the library's R in this package, which owns the message id.
        assertEquals("加载中", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("请稍候", dialog.dialogLayout.titleView.getText().toString());
    }

    @Test
    public void listDialogShowsItemsAndReportsTaps() {
        ListDialog dialog = new ListDialog(activity);
        // Adapter and listener are assigned as fields before show, which puts them on the list.
        dialog.adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("北京", "上海"));
        int[] tapped = {-1};
        dialog.itemClickListener = (parent, view, position, id, d) -> tapped[0] = position;
        dialog.show();
        ListView list = (ListView) dialog.contentView;
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick takes view, position and id; the null view still delivers position 1 to
        // the listener.
        list.performItemClick(null, 1, 1);
        assertEquals(1, tapped[0]);

        // A second dialog sharing the adapter but with no listener; this part passes only if the
        // tap throws nothing.
        ListDialog plain = new ListDialog(activity);
        plain.adapter = dialog.adapter;
        plain.show();
        ((ListView) plain.contentView).performItemClick(null, 0, 0); // no listener: the tap does nothing
    }

    @Test
    public void alertDialogHelperShowsMessageInItsView() {
        AlertDialogHelper dialog = new AlertDialogHelper(activity);
        // The custom view is set before setMessage, and the message then lands in that TextView,
        // which is also what contentView returns.
        dialog.customView = new TextView(activity);
        dialog.setMessage("确定删除?");
        dialog.setTitle("提示");
        dialog.show();
        assertEquals("确定删除?", ((TextView) dialog.contentView).getText().toString());
        assertEquals("提示", dialog.dialogLayout.titleView.getText().toString());
    }
}
