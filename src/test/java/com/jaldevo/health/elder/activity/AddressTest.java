/*
 * Checks member 1's address list against the stub server's stored addresses. Before each test it
 * signs in and opens AddressActivity with flag 3, then reads the rows of its RecyclerView by
 * contact name. Tests act through the row buttons, the confirmation dialog, the toolbar's add
 * action and the area picker dialog. save passes a form's result to the list by hand and settles,
 * so the list shows the change before names is read.
 */
package com.jaldevo.health.elder.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.jaldevo.health.elder.AppHost;
import com.jaldevo.health.elder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jaldevo.health.elder.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 70–73: the address list, default address, delete, create and edit. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    /**
     * A fresh list screen is opened before each test.
     */
    private Activity list;

    @Before
    public void openTheList() {
        AppHost.start();
        AppHost.signIn("13800000001", "123456");
        // as the Me page's address row opens it
        list = AppHost.open(AddressActivity.class, new Intent().putExtra("flag", 3));
    }

    private RecyclerView rows() {
        return list.findViewById(R.id.recyclerview);
    }

    /** The names of the listed addresses, in order. */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        // The count comes from the adapter, and each row view is fetched through AppHost.row for
        // that position.
        for (int i = 0; i < rows().getAdapter().getItemCount(); i++) {
            names.add(text(AppHost.row(rows(), i), R.id.tv_address_name));
        }
        return names;
    }

    private void clickInRow(int position, int id) {
        // Settling after the click lets the server's answer reach the list before the caller reads
        // it.
        AppHost.click(AppHost.row(rows(), position).findViewById(id));
        AppHost.settle();
    }

    @Test
    public void theListShowsTheAddressesDefaultFirst() {
        assertEquals(Arrays.asList("张秀英", "李建国"), names());
        View first = AppHost.row(rows(), 0);
        assertEquals("13800000001", text(first, R.id.tv_address_mobile));
        assertEquals("广东省深圳市南山区粤海街道幸福里12号", text(first, R.id.tv_address_detail));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rtv_default).getVisibility());
        // The badge of a non-default row is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, AppHost.row(rows(), 1).findViewById(R.id.rtv_default).getVisibility());
    }

    @Test
    public void anotherAddressIsMadeTheDefault() {
        // Making the second address the default moves it to the top, so the two names swap places.
        clickInRow(1, R.id.tv_default);
        assertEquals(Arrays.asList("李建国", "张秀英"), names());
        assertEquals(View.VISIBLE, AppHost.row(rows(), 0).findViewById(R.id.rtv_default).getVisibility());
        assertEquals(View.INVISIBLE, AppHost.row(rows(), 1).findViewById(R.id.rtv_default).getVisibility());
    }

    @Test
    public void anAddressIsDeletedOnceConfirmed() {
        // Delete only asks for confirmation. The row goes once OK is clicked.
        clickInRow(1, R.id.tv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).contains("你确定删除该地址码？"));
        AppHost.click(confirm.findViewById(R.id.tv_ok));
        AppHost.settle();
        assertEquals(Arrays.asList("张秀英"), names());
    }

    @Test
    public void anAddressIsCreatedThenEdited() throws ClassNotFoundException {
        ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_add, 0);
        // The add action is fired through the toolbar's menu, then AppHost.next opens the form it
        // started.
        Activity create = AppHost.next(list);
        assertEquals("新增地址", text(create, R.id.tv_title));
        AppHost.click(create.findViewById(R.id.rtv_save));
        // An empty form is refused with a toast asking for the contact name, and nothing is saved.
        assertEquals("请输入联系人姓名", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.et_address_name)).setText("王桂兰");
        ((EditText) create.findViewById(R.id.et_address_mobile)).setText("13800000003");
        AppHost.click(create.findViewById(R.id.ll_area));
        // The area picker is a dialog, and listIn finds the ListView inside its window.
        ListView areas = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (String area : new String[]{"广东省", "深圳市", "南山区", "蛇口街道"}) {
            // Each level is found by its text among the list's current items. The four names are
            // clicked in order, province to street, each from the list the previous click left.
            int position = AppHost.texts(areas).indexOf(area);
            // No view is passed, and the position doubles as the item id.
            areas.performItemClick(null, position, position);
        }
        assertEquals("广东省深圳市南山区蛇口街道", text(create, R.id.tv_address_area));
        ((EditText) create.findViewById(R.id.et_address_info)).setText("工业八路3号");
        save(create);
        // A new address is added at the end of the list.
        assertEquals(Arrays.asList("张秀英", "李建国", "王桂兰"), names());
        assertEquals("广东省深圳市南山区蛇口街道工业八路3号", text(AppHost.row(rows(), 2), R.id.tv_address_detail));

        clickInRow(2, R.id.tv_edit);
        Activity edit = AppHost.next(list);
        assertEquals("编辑地址", text(edit, R.id.tv_title));
        assertEquals("王桂兰", text(edit, R.id.et_address_name));
        ((EditText) edit.findViewById(R.id.et_address_name)).setText("王桂芳");
        save(edit);
        // Editing keeps the address in its place and changes only the name.
        assertEquals(Arrays.asList("张秀英", "李建国", "王桂芳"), names());
    }

    /** Saves the form, then hands its result to the list, as the system would. */
    private void save(Activity form) {
        AppHost.click(form.findViewById(R.id.rtv_save));
        AppHost.settle();
        // The form must have finished before its result is handed to the list.
        assertTrue(form.isFinishing());
        // The form's own intent stands as the request, with the form's result code and no data.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        AppHost.settle();
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search. The instanceof guard ends the loop at leaf views, and the first
        // ListView found is returned, or null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
