/*
 * Shows a paged one-to-one conversation with the user whose id and name arrive as intent extras,
 * and sends text or picture messages to that user through ChatPresenter. Pulling down asks for the
 * next older page, which goes at the top of the list, while page 1 replaces the list and is
 * reloaded every 5 s through the main-thread handler for as long as page 1 is the page shown. Text
 * comes from the editor's send action. Pictures come from the camera or the gallery after a
 * runtime permission check, are uploaded with UploadManager and are then sent as a message with
 * empty content. Every send first stores a local copy in sentMessageEntity, which onSendSuccess
 * appends to the list once the server accepts the send.
 */
package com.brinevik.xyb.ui.message;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevik.xyb.R;
import com.brinevik.xyb.entity.ChatMessageEntity;
import com.brinevik.xyb.entity.ChatMessageListEntity;
import com.brinevik.xyb.logic.network.UploadManager;
import com.brinevik.xyb.ui.common.BaseActivity;
import com.brinevik.xyb.ui.common.XYBApplication;
import com.brinevik.xyb.ui.message.adapter.EaseMessageAdapter;
import com.brinevik.xyb.ui.message.contract.ChatContract;
import com.brinevik.xyb.ui.message.presenter.ChatPresenter;
import com.brinevik.xyb.util.ImageUtil;
import com.brinevik.xyb.util.utils.HttpUtil;
import com.brinevik.xyb.view.ActionSheet;
import com.brinevik.xyb.view.swipetoloadlayout.OnRefreshListener;
import com.brinevik.xyb.view.swipetoloadlayout.SwipeToLoadLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View{

    private SwipeToLoadLayout swipeToLoadLayout;
    private ListView listView;
    private EaseMessageAdapter adapter;
    private EditText contentEdit;
    /**
     * Id of the other party, passed to every list and send request.
     */
    private long userId;
    /**
     * Local copy of the last message sent, built before the request so that onSendSuccess can show
     * it without reloading; a second send made before the first succeeds replaces it.
     */
    private ChatMessageEntity sentMessageEntity;

    /*相册和相机requestcode 不能相等*/
    private final int IMAGE_REQUEST_CODE = 100;
    /**
     * Its value doubles as the handler's message code for reloading page 1, just as
     * IMAGE_REQUEST_CODE's value doubles as the handler code for uploading a picture path.
     */
    private final int CAMERA_REQUEST_CODE = 101;
    /*相册和相机申请权限respond code*/
    private final int PHOTO_PERMISSION_REQUEST_CODE = 200;
    /**
     * Kept apart from the activity request codes and from each other so onRequestPermissionsResult
     * can tell which action to resume.
     */
    private final int CAMERA_PERMISSION_REQUEST_CODE = 201;
    /*程序外部临时存放照片路径*/
    public static final String PHOTO_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/";
    /*程序外部最终存放照片路径*/
    public static final String ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    public final String PHOTO_ZOOM_PATH = Environment.getExternalStorageDirectory() + "/xyb/photo/zoom/";
    /**
     * Camera file name set by takePicture; onActivityResult rebuilds the camera file's path from
     * it.
     */
    private String fileName;

    /**
     * Last page asked for. It starts at 0 so that the first refresh asks for page 1, and it is 1
     * while the newest page is shown.
     */
    private int pageNo = 0;
    /**
     * True while a list request is in flight; set by a pull-down and by the handler reload, and
     * cleared on success or failure.
     */
    private boolean listLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        createPresenter(new ChatPresenter(this));
        contentEdit.requestFocus();
        // Falls back to -1 when the extra is absent.
        userId = getIntent().getLongExtra("user_id", -1);
        String userName = getIntent().getStringExtra("user_name");
        titleBar.setTitleContent(userName);
        /*打开im聊天前获取ossinfo*/
        HttpUtil.ossInfoRequest();
        swipeToLoadLayout.setRefreshing(true);
    }

    @Override
    public void initView() {
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        listView = (ListView) findViewById(R.id.swipe_target);
        contentEdit = (EditText) findViewById(R.id.content_edit);
        contentEdit.setOnEditorActionListener(editorActionListener);
        // Only the pull-down gesture is used, because it fetches older pages; load-more at the
        // bottom stays off.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending reloads and upload messages so the polling stops once the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFailure(String errorMsg) {
        showToast(errorMsg);
        // A failure that arrives while no list load is running, such as a failed send, only shows
        // the toast.
        if (listLoading) {
            listLoading = false;
            swipeToLoadLayout.setRefreshing(false);
            // Undoes the page step of the failed request. If page 3 fails, pageNo drops to 2 and
            // the next pull-down asks for 3 again. The very first load (pageNo 1, adapter null)
            // drops to 0. A failed page-1 poll with a list already shown stays at 1.
            if (pageNo > 1 || adapter == null) {
                pageNo--;
            }
            // When the failure left the list at page 1 or before, a retry is scheduled in 5 s; the
            // handler reload sets pageNo back to 1, which restores the 0 left by a failed first
            // load.
            if (pageNo <= 1) {
                handler.sendEmptyMessageDelayed(CAMERA_REQUEST_CODE, 5000);
            }
        }
    }

    @Override
    public void onMessageListSuccess(ChatMessageListEntity chatMessageListEntity) {
        listLoading = false;
        swipeToLoadLayout.setRefreshing(false);
        // While the newest page is shown, each load schedules the next reload of page 1 (one at a
        // time), so the list is polled about every 5 s; a reload would drop older pages pulled in.
        handler.removeMessages(CAMERA_REQUEST_CODE);
        if (pageNo == 1) {
            handler.sendEmptyMessageDelayed(CAMERA_REQUEST_CODE, 5000);
        }
        // The adapter is made on the first result, whether that is a list page or a sent message.
        if(adapter == null) {
            adapter = new EaseMessageAdapter(this);
            listView.setAdapter(adapter);
        }
        // Page 1 holds the newest messages, so it replaces the list and the view moves to its last
        // row; an older page is put before the current rows and the view jumps to the top, where
        // that page now begins.
        if(pageNo == 1) {
            adapter.setDataList(chatMessageListEntity.getRows());
            listView.setSelection(adapter.getCount() - 1);
        } else {
            adapter.appendList(0, chatMessageListEntity.getRows());
            listView.setSelection(0);
        }
    }

    @Override
    public void onSendSuccess() {
        // Runs after the server accepted the send. The row shown is the locally built
        // sentMessageEntity rather than a reloaded page, so it carries only the fields set before
        // the request.
        contentEdit.setText("");
        List<ChatMessageEntity> sendList = new ArrayList<>();
        sendList.add(sentMessageEntity);
        if(adapter == null) {
            adapter = new EaseMessageAdapter(this);
            listView.setAdapter(adapter);
        }
        adapter.appendList(sendList);
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.image_btn) {
            showActionSheet();
        }
    }

    /**
     * Opens a picker for any image type; the chosen item's Uri returns in onActivityResult under
     * IMAGE_REQUEST_CODE.
     */
    private void choosePhoto() {
        Intent intent = new Intent();
        intent.setType("image/*");// 相片类型
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * Asks the camera app to write a JPEG, named after the current time in milliseconds, into
     * PHOTO_PATH, creating the folder first; the name is kept in fileName for the result.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动相机
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
            fileName = System.currentTimeMillis() + ".jpg"; // 用当前时间给取得的图片命名
            File tempFile = new File(PHOTO_PATH, fileName); // 将拍照获取的图片，命名，并存放到指定路径
            if (!tempFile.getParentFile().exists())
                tempFile.getParentFile().mkdirs();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(PHOTO_PATH, fileName)));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks do nothing. A gallery result is turned into a file path by
        // ImageUtil, and a camera result is read from the path set in takePicture; either way the
        // picture is then uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE:
                    // 从相册选择返回照片
                    String imgPath = ImageUtil.getImageAbsolutePath(this, data.getData());
                    uploadImage(imgPath);
                    break;
                case CAMERA_REQUEST_CODE:
                    uploadImage(PHOTO_PATH + fileName);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request resumes its action only if its key permission was granted:
        // READ_EXTERNAL_STORAGE for the gallery and CAMERA for the camera. The other permissions
        // in the request do not decide it.
        switch(requestCode) {
            case PHOTO_PERMISSION_REQUEST_CODE:
                if(isPermissionGranted(permissions, grantResults, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    choosePhoto();
                }
                break;
            case CAMERA_PERMISSION_REQUEST_CODE:
                if(isPermissionGranted(permissions, grantResults, Manifest.permission.CAMERA)) {
                    takePicture();
                }
                break;
        }
    }

    /*按权限名查找对应的授权结果*/
    private boolean isPermissionGranted(String[] permissions, int[] grantResults, String permission) {
        // Pairs names and results by index and stops at the shorter array. The first match wins,
        // and a permission that is not in the list counts as not granted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (permissions[i].equals(permission)) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    /**
     * Returns true when the system dialog was started, so the caller must wait for
     * onRequestPermissionsResult. Returns false below API 23, or when every permission is already
     * held, so the caller may go ahead. At the first missing permission the whole array is
     * requested, including the ones already granted.
     */
    public boolean requestPermission(String[] permissions, int requestCode) {
        if(android.os.Build.VERSION.SDK_INT >= 23) {
            int result = -1;
            PackageManager manager = getPackageManager();
            for (String permission: permissions){
                result = manager.checkPermission(
                        permission, getPackageName());
                if(result != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, requestCode);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Button indexes follow the order of setOtherButtonTitles: 0 is the camera and 1 the gallery.
     * Cancel and outside touches only close the sheet.
     */
    public void showActionSheet() {
        ActionSheet.ActionSheetListener actionSheetListener = new ActionSheet.ActionSheetListener() {

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                switch (index) {
                    case 0:
                        String[] permissionCamera = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
                        if(!requestPermission(permissionCamera, CAMERA_PERMISSION_REQUEST_CODE)) {
                            takePicture();
                        }
                        break;
                    case 1:
                        String[] permissionRead = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        if(!requestPermission(permissionRead, PHOTO_PERMISSION_REQUEST_CODE)) {
                            choosePhoto();
                        }
                        break;
                }
            }

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

            }
        };
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelableOnTouchOutside(true)
                .setListener(actionSheetListener).show();
    }

    private OnRefreshListener refreshListener = new OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Each pull-down asks for the next, older page (and stops the poll of page 1); it is
            // ignored while a load is still in flight.
            if (listLoading) {
                swipeToLoadLayout.setRefreshing(false);
                return;
            }
            handler.removeMessages(CAMERA_REQUEST_CODE);
            pageNo++;
            listLoading = true;
            presenter.messageListRequest(pageNo, userId);

        }
    };

    /**
     * Uploads a picture file; on success it sends a message whose pic is the returned path and
     * whose content is empty, and on failure it only closes the loading dialog.
     */
    public void uploadImage(String filePath) {
        showLoadingDialog();
        // The file type is the text after the last dot, so "/sdcard/a.b/photo.png" gives "png"; a
        // path with no dot gives the whole path.
        String[] fileStrArr = filePath.split("\\.");
        String fileType = fileStrArr[fileStrArr.length - 1];
        final UploadManager uploadManager = new UploadManager();
        uploadManager.uploadFile(filePath, fileType, new UploadManager.UploadCallBack() {
            @Override
            public void onSuccess(String uploadPath) {
                dismissLoadingDialog();
                // Stored before the request so that onSendSuccess appends this picture message.
                sentMessageEntity = new ChatMessageEntity();
                sentMessageEntity.setContent("");
                sentMessageEntity.setAvatar(XYBApplication.getInstance().getAvatar());
                sentMessageEntity.setPic(uploadPath);
                sentMessageEntity.setAddTimeStr("刚刚");
                sentMessageEntity.setDirect("right");
                presenter.sentMessageRequest("", uploadPath, userId);
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {

            }
        });
    }

    private void zoomPicture(final String imgPath) {
        showLoadingDialog();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtil.zoomImgByPath(imgPath);
                String zoomPath = System.currentTimeMillis() + ".jpg";
                ImageUtil.saveFile(bitmap, ZOOM_PATH, zoomPath);
                Message msg = new Message();
                msg.what = 100;
                msg.obj = ZOOM_PATH + zoomPath;
                handler.sendMessage(msg);
            }
        });
        thread.start();
    }

    /**
     * Bound to the main looper, so the list requests and uploads started from here run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_REQUEST_CODE:
                    String imgPath = (String) msg.obj;
                    uploadImage(imgPath);
                    break;
                case CAMERA_REQUEST_CODE:
                    // Poll reload: it goes back to page 1 and is flagged as loading, so a
                    // pull-down during it is ignored; its success replaces the list and schedules
                    // the next reload.
                    pageNo = 1;
                    listLoading = true;
                    presenter.messageListRequest(pageNo, userId);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event) {
            // IME_NULL covers the Enter key of a hardware keyboard, which arrives as a down event
            // and an up event. Only the down event sends; the up event is consumed so nothing is
            // sent twice.
            if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                // The field is cleared only in onSendSuccess, so the typed text stays if the send
                // fails.
                String content = contentEdit.getText().toString().trim();
                sentMessageEntity = new ChatMessageEntity();
                sentMessageEntity.setContent(content);
                sentMessageEntity.setAvatar(XYBApplication.getInstance().getAvatar());
                sentMessageEntity.setPic("");
                sentMessageEntity.setAddTimeStr("刚刚");
                sentMessageEntity.setDirect("right");
                presenter.sentMessageRequest(content, "", userId);
                return true;
            }
            return false;
        }
    };

    @Override
    public void onBackPressed() {
        // Hides the keyboard first and then finishes after 300 ms instead of calling super, so the
        // keyboard closes before the screen goes; the no-argument Handler uses the current
        // thread's looper, which here is the main one.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(),
                0);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable(){
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }
}
