package com.brinevik.xyb.ui.find.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.standin.FindApi;
import com.brinevik.xyb.standin.ServerState;
import com.brinevik.xyb.ui.find.FindToolTestBase;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MaterialTest extends FindToolTestBase {

    /** A material uploaded by provider and listed after review at that many points. */
    private long listed(String provider, String article, int points) throws Exception {
        // Uploaded as its own provider account; the tests then log in as a different user who
        // redeems it.
        login(provider);
        JsonObject material = new JsonObject();
        material.addProperty("pics", "http://xyb-files.example/xyb-media/a.jpg,http://xyb-files.example/xyb-media/b.jpg");
        material.addProperty("provideArticle", article);
        // The upload request returns the new material's id, and approving it with the point cost
        // makes it show in the list.
        long id = request("material/upload", material, Integer.class);
        find.approveMaterial(id, points);
        return id;
    }

    private MaterialInfoAcicity info(long materialId) throws Exception {
        // The id is passed as a string extra, the same form the list row puts in its intent.
        MaterialInfoAcicity info = open(MaterialInfoAcicity.class, new Intent(app, MaterialInfoAcicity.class)
                .putExtra(MaterialInfoAcicity.MATERIALID, String.valueOf(materialId)));
        // The points text is empty until the material has loaded, so waiting on it keeps the
        // checks below from seeing an unloaded screen.
        await(() -> !text(info, R.id.material_text_integral).isEmpty());
        return info;
    }

    @Test
    public void listedMaterialIsOpenedRedeemedWithJustEnoughPointsAndItsTextCopied() throws Exception {
        long id = listed("13900141001", "换季洗护八折，欢迎到店", 30);
        ServerState.User me = login("13800141001");
        // Giving exactly the cost, 30 points, checks that an equal balance is enough to redeem.
        find.givePoints(me, 30);
        MaterialListActivity list = open(MaterialListActivity.class, new Intent(app, MaterialListActivity.class).putExtra("province", ""));
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        // Waits for both the data and a bound row, since the row's views are read right after.
        await(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("换季洗护八折，欢迎到店", ((TextView) first.findViewById(R.id.item_material_article)).getText().toString());
        assertEquals("使用需30积分", ((TextView) first.findViewById(R.id.item_material_score)).getText().toString());
        first.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MaterialInfoAcicity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(id), open.getStringExtra(MaterialInfoAcicity.MATERIALID));

        MaterialInfoAcicity info = info(id);
        assertEquals("使用素材", text(info, R.id.material_text_sumbit));
        info.findViewById(R.id.material_text_copy).performClick();
        // Copying is refused until the material has been redeemed.
        assertEquals("请先点击使用素材", ShadowToast.getTextOfLatestToast());
        info.findViewById(R.id.material_text_sumbit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您当前有30积分，使用该素材需要扣除30积分",
                ((TextView) confirm.findViewById(R.id.dialog_materia_content)).getText().toString());
        confirm.findViewById(R.id.dialog_materia_ensure).performClick();
        await(() -> text(info, R.id.material_text_sumbit).equals("已成功兑换素材"));
        // Redeeming takes the full cost: 30 − 30 leaves 0 points.
        assertEquals(0, find.points(me));
        assertEquals(View.VISIBLE, info.findViewById(R.id.material_text_copy).getVisibility());
        info.findViewById(R.id.material_text_copy).performClick();
        assertEquals("文案复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied clip holds the material's article text.
        assertEquals("换季洗护八折，欢迎到店", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Redeemed once: opened again it is still the user's, at no further cost.
        MaterialInfoAcicity again = info(id);
        assertEquals("已成功兑换素材", text(again, R.id.material_text_sumbit));
    }

    @Test
    public void materialsNeedLoginAndEnoughPoints() throws Exception {
        long id = listed("13900141002", "会员日洗衣满减", 50);
        ServerState.User me = login("13800141002");
        // One point short of the 50 cost: the button shows the shortfall, cannot be clicked and no
        // points are taken.
        find.givePoints(me, 49);
        MaterialInfoAcicity info = info(id);
        assertEquals("积分不足", text(info, R.id.material_text_sumbit));
        assertFalse(info.findViewById(R.id.material_text_sumbit).isClickable());
        assertEquals(49, find.points(me));

        // Clearing the login info makes both opening a row and the upload button send the user to
        // the login screen.
        app.saveLoginInfo(null);
        MaterialListActivity list = open(MaterialListActivity.class, new Intent(app, MaterialListActivity.class));
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0 && rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        click(list, R.id.right_text);
        assertEquals("com.brinevik.xyb.ui.login.LoginActivity", shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void uploadedMaterialWaitsForReview() throws Exception {
        ServerState.User me = login("13800141003");
        MaterialListActivity list = open(MaterialListActivity.class, new Intent(app, MaterialListActivity.class));
        click(list, R.id.right_text);
        UpMaterialActivity up = open(UpMaterialActivity.class, shadowOf(list).getNextStartedActivity());
        // The upload needs the storage info from `HttpUtil` to be loaded before it can be
        // submitted.
        await(() -> HttpUtil.getOssInfo() != null);
        int before = find.materials.size();
        // Checks run in order: a picture first, then the text; neither refused attempt adds a
        // material on the server.
        click(up, R.id.right_text);
        awaitToast("请最少上传一张图片");
        pickPhoto(up, R.id.up_material_postphotolayout);
        click(up, R.id.right_text);
        awaitToast("请添加文案");
        assertEquals(before, find.materials.size());

        type(up, R.id.up_material_copy, "新店开业，洗衣五折");
        type(up, R.id.up_material_instructions, "配图用门店照片");
        click(up, R.id.right_text);
        // A valid upload closes the screen, and the stored material keeps the uploader, both texts
        // and the picture path, and is not listed until it has been reviewed.
        await(up::isFinishing);
        assertEquals("素材上传成功,请耐心等待审核", ShadowToast.getTextOfLatestToast());
        FindApi.Material uploaded = find.materials.get(find.materials.size() - 1);
        assertEquals(me.id, uploaded.userId);
        assertEquals("新店开业，洗衣五折", uploaded.article);
        assertEquals("配图用门店照片", uploaded.message);
        assertTrue(uploaded.pics.endsWith(".jpg"));
        assertFalse(uploaded.listed);
    }
}
