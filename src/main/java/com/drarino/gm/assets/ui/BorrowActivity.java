/*
 * Lets a user apply for a pledge or pawn loan: a header form collects goods type, amount, days and
 * borrower details, a grid of photos sits between that header and a footer, and the footer holds
 * the protocol link and a consent checkbox. Photos come from the camera or the gallery after a
 * runtime permission check. Each photo is uploaded on its own, and the returned picture id is kept
 * in pathList beside the adapter's paths. Stores registered with the dispatcher report request
 * progress as StoreChangeEvents to onStoreChanged, which fills the form, the day list and the
 * photo list. uploadBorrow validates every field and sends one request with the joined picture
 * ids; its success event opens the borrow account screen and closes this one.
 */
package com.drarino.gm.assets.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drarino.gm.R;
import com.drarino.gm.app.flux.Store;
import com.drarino.gm.app.module.ModuleID;
import com.drarino.gm.app.router.MainRouter;
import com.drarino.gm.app.ui.BaseToolBarActivity;
import com.drarino.gm.assets.adapter.BorrowImageAdapter;
import com.drarino.gm.assets.models.BorrowInfoModel;
import com.drarino.gm.assets.models.ImgUploadMode;
import com.drarino.gm.assets.router.AssetsRouter;
import com.drarino.gm.assets.router.AssetsUI;
import com.drarino.gm.assets.stores.BorrowInfoStore;
import com.drarino.gm.assets.stores.BorrowStore;
import com.drarino.gm.assets.stores.DaysStore;
import com.drarino.gm.assets.stores.UploadImageStore;
import com.drarino.gm.common.utils.BitmapUtils;
import com.drarino.gm.common.utils.FileUtils;
import com.drarino.gm.common.utils.UIHelper;
import com.drarino.gm.common.views.ItemInputView;
import com.drarino.gm.common.views.ItemTextView;
import com.drarino.gm.gm_home.models.DaysListModel;
import com.drarino.gm.gm_home.models.DaysModel;
import com.drarino.gm.user.router.UserUI;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Describe: 上传借款信息
 */
public class BorrowActivity extends BaseToolBarActivity implements View.OnClickListener {

    /**
     * Preselected from the launching extras or chosen later in the day picker; uploadBorrow
     * refuses to submit while it is null and sends the model's id, not its displayed day.
     */
    private DaysModel dayModel;//借款天数
    /**
     * Compared only against "product_type_pledge"; any other value, including null, takes the pawn
     * branch for the title, the protocol id and borrowType "2".
     */
    private String borrowType;//借款方式：质押或典押
    private String moneyInput;//现金借款金额

    /**
     * Comes from the extras or, when those are missing or empty, from the days request started in
     * onResume; the picker and getDays read it.
     */
    private ArrayList<DaysModel> daysModelList;
    private BorrowStore store;//获取-上传资料信息
    private DaysStore daysStore;//获取天数列表
    private BorrowInfoStore borrowInfoStore;//获取用户信息
    private UploadImageStore uploadImageStore;//上传图片信息

    /**
     * Sent as goodsType; it follows the radio group, which setup checks to its first button, so
     * the default agrees with "1".
     */
    private String goodsType = "1";
    /**
     * Request codes matched in onActivityResult and onRequestPermissionsResult; each branch tests
     * one of them, so the values must stay distinct.
     */
    private int REQUEST_CODE_CAPTURE_CAMERA = 100;
    private int REQUEST_CODE_PICK_IMAGE = 200;
    private int REQUEST_CODE_VALID = 300;
    private int MY_PERMISSIONS_REQUEST_CAMERA = 111;
    private int MY_PERMISSIONS_REQUEST_EXTRA = 222;
    /**
     * Output location handed to the camera; onActivityResult reads the captured image back from
     * it, so it must still be set when the result arrives.
     */
    private Uri mUri;

    private ItemInputView inputMoneyView;//输入借款金额
    private ItemInputView inputNameView;//输入借款人姓名
    private ItemInputView inputIdView;//输入借款人身份证号码
    private ItemInputView inputPhoneView;//输入借款人手机号
    private ItemInputView inputAddressView;//输入借款人地址
    private EditText describeView;//详细描述
    private ItemTextView dayView;//借款天数
    private TextView protocolView;//协议
    private TextView assetsType;//assets类型
    private CheckBox checkBox;//底部协议checkbox
    private Button button;//确定

    /**
     * Day labels built by getDays in the order of daysModelList; the picker's value is an index
     * into this array.
     */
    private String[] days;
    private Dialog typeDialog;
    private Dialog dayPickerDialog;
    private NumberPicker numberPicker;
    private BorrowImageAdapter adapter;

    private BorrowInfoModel borrowInfoModel;//用户信息

    /**
     * Server picture ids from successful uploads, kept in the same order as the adapter's photos
     * and joined into picId on submit; a delete removes the matching entry.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Local path of the image most recently sent for upload; the upload success event inserts this
     * path into the adapter, pairing it with the returned id.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.borrow_activity_layout);
        // Extras are optional; without them the day, list, type and amount stay null, and the form
        // starts empty with the pawn title.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            dayModel = bundle.getParcelable("borrow_day_data");
            daysModelList = bundle.getParcelableArrayList("borrow_day_list");
            borrowType = bundle.getString("product_type");
            moneyInput = bundle.getString("borrow_money_data");
        }
        // setupViews reads borrowType, dayModel and moneyInput, so the extras must be read first;
        // both setup steps finish before onResume, which needs store to be non-null.
        setupViews();
        initDependencies();
    }

    @Override
    protected void initDependencies() {
        super.initDependencies();
        store = BorrowStore.getInstance();
        daysStore = DaysStore.getInstance();
        borrowInfoStore = BorrowInfoStore.getInstance();
        uploadImageStore = UploadImageStore.getInstance();
        // Each store stays registered with the dispatcher until onDestroy; the activity itself
        // hears store events only between onResume and onStop.
        dispatcher.register(store);
        dispatcher.register(daysStore);
        dispatcher.register(borrowInfoStore);
        dispatcher.register(uploadImageStore);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.borrow_list_view);
        int width = UIHelper.getScreenDisplay()[0];
        adapter = new BorrowImageAdapter(this, width);
        int spanCount = 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        LayoutInflater inflater = LayoutInflater.from(this);
        View headerView = inflater.inflate(R.layout.borrow_header_view, null);
        // The header and footer are inflated without a parent and handed to the adapter, so the
        // form, the photos and the footer scroll together in one RecyclerView.
        adapter.setHeaderView(headerView);
        RadioGroup radioGroup = (RadioGroup) headerView.findViewById(R.id.borrow_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                switch (i) {
                    case R.id.borrow_radio_button1:
                        goodsType = "1";
                        break;
                    case R.id.borrow_radio_button2:
                        goodsType = "2";
                        break;
                    case R.id.borrow_radio_button3:
                        goodsType = "3";
                        break;
                }
            }
        });
        // Checking the first button after the listener is attached fires the listener, so
        // goodsType is set through the same path as a user's choice.
        radioGroup.check(R.id.borrow_radio_button1);
        inputMoneyView = (ItemInputView) headerView.findViewById(R.id.borrow_input_money_view);
        inputMoneyView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputNameView = (ItemInputView) headerView.findViewById(R.id.borrow_input_name_view);
        inputIdView = (ItemInputView) headerView.findViewById(R.id.borrow_input_id_view);
        // The ID number is capped at 18 characters and the phone number at 11; on submit these
        // fields are only checked for emptiness.
        inputIdView.setMaxInput(18);
        inputIdView.setIDInputFilter();
        inputPhoneView = (ItemInputView) headerView.findViewById(R.id.borrow_input_phone_view);
        inputPhoneView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputPhoneView.setMaxInput(11);
        assetsType = (TextView) headerView.findViewById(R.id.tv_assets_type);
        // The same pledge test picks the title and the goods label here, the protocol id in
        // onClick, and borrowType in uploadBorrow and onResume.
        if ("product_type_pledge".equals(borrowType)) {
            setTitle(getString(R.string.product_pledge_borrow_money));
            assetsType.setText("质押物类型");
        } else {
            setTitle(getString(R.string.product_pawn_borrow_money));
            assetsType.setText("典押物类型");
        }
        inputAddressView = (ItemInputView) headerView.findViewById(R.id.borrow_input_address_view);
        dayView = (ItemTextView) headerView.findViewById(R.id.borrow_input_day_view);
        dayView.setOnClickListener(this);
        dayView.setContentHint("请选择");
        describeView = (EditText) headerView.findViewById(R.id.borrow_input_describe_view);
        // Prefill the day and the amount passed from the previous screen, when present.
        if (dayModel != null) {
            dayView.setContentText(dayModel.getDay());
        }
        if (!TextUtils.isEmpty(moneyInput)) {
            inputMoneyView.setInput(moneyInput);
        }
        View footerView = inflater.inflate(R.layout.borrow_footer_view, null);
        protocolView = (TextView) footerView.findViewById(R.id.borrow_protocol_text_view);
        protocolView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        protocolView.setOnClickListener(this);
        checkBox = (CheckBox) footerView.findViewById(R.id.borrow_bottom_check_box);
        adapter.setFooterView(footerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnImageClickListener(new BorrowImageAdapter.OnImageClickListener() {
            @Override
            public void onAddClick() {
                showSourceTypeDialog();
            }

            @Override
            public void onDeleteClick(int position) {
                adapter.removeData(position);
                // The position counts the header, so the photo's id is at position - 1, as in
                // removeData.
                if (pathList.size() >= position && position > 0)
                    pathList.remove(position - 1);
            }
        });
        button = (Button) findViewById(R.id.borrow_apply_button);
        button.setOnClickListener(this);
    }

    private void insertImage(String url) {
        // At nine photos a further add is refused with a toast before any upload starts; the count
        // is the adapter's, so a photo still uploading is not counted.
        if (adapter.getDataCount() == 9) {
            UIHelper.ToastMessage("最大上传9张图片");
            return;
        }
        // Remembered so the success event can add this path to the grid; progress stays visible
        // until an upload finish or error event dismisses it.
        imagePath = url;
        showProgress();
        // requestMap is shared by every request sent from this screen; the upload puts no keys of
        // its own into it.
        appActionsCreator.uploadSingleImage(requestMap, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAPTURE_CAMERA) {
            try {
                // The camera wrote its image to mUri; it is decoded, saved again as a quality-100
                // JPEG, and that saved path is uploaded. Read or write failures are only logged,
                // so no photo is added.
                Bitmap bitmap = BitmapUtils.getBitmapFormUri(BorrowActivity.this, mUri);
                String fileUrl = BitmapUtils.save(bitmap,
                        Bitmap.CompressFormat.JPEG, 100,
                        BorrowActivity.this);
                insertImage(fileUrl);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_PICK_IMAGE) {
            // A cancelled pick returns null data and is ignored.
            if (data == null)
                return;
            formatUri(data.getData());
        } else if (requestCode == REQUEST_CODE_VALID) {
            // Any result other than RESULT_OK for this request closes the form.
            if (resultCode != RESULT_OK) {
                finish();
            }
        }
    }

    private void formatUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // The picked content URI is turned into a file path by FileUtils before upload.
        insertImage(FileUtils.getRealFilePath(BorrowActivity.this, uri));
    }

    private void getImageFromCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID file name gives each capture its own file; without mounted external
        // storage the camera is not started and a toast is shown instead.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String filename = UUID.randomUUID().toString();
            File file = FileUtils.getLoadPic(this, filename);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (Build.VERSION.SDK_INT >= 24) {
                mUri = FileProvider.getUriForFile(BorrowActivity.this, "com.drarino.gm.fileProvider", file);
            } else {
                mUri = Uri.fromFile(file);
            }
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            startActivityForResult(cameraIntent, REQUEST_CODE_CAPTURE_CAMERA);
        } else {
            Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    private void getImageFromGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType("image/*");
        startActivityForResult(pickIntent, REQUEST_CODE_PICK_IMAGE);
    }

    private void cameraPermission() {
        // Camera and storage-write access are both needed. If either is missing, both are
        // requested, and the answer arrives in onRequestPermissionsResult under
        // MY_PERMISSIONS_REQUEST_CAMERA.
        if (!checkCameraPermission()) {
            ActivityCompat.requestPermissions(BorrowActivity.this,
                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_CAMERA);
        } else {
            getImageFromCamera();
        }
    }

    private boolean checkCameraPermission() {
        int per1 = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        boolean g1 = per1 == PackageManager.PERMISSION_GRANTED;
        int per2 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean g2 = per2 == PackageManager.PERMISSION_GRANTED;
        return g1 && g2;
    }

    private void extraPermission() {
        // Only read access decides here; the result handler also looks only at the first grant,
        // which is read storage.
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            //没有权限,去申请权限,会弹出对话框
            ActivityCompat.requestPermissions(BorrowActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS},
                    MY_PERMISSIONS_REQUEST_EXTRA);
        } else {
            getImageFromGallery();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {
            // Starts false, so an empty grantResults, as when the request is interrupted, counts
            // as refused; any denial breaks out with false. Example: [GRANTED, DENIED] ends false
            // and shows the toast.
            boolean allGranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allGranted = true;
                } else {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                getImageFromCamera();
            } else {
                UIHelper.ToastMessage("该功能需要授权方可使用");
            }
            // Returns before super for the camera code, so only the gallery code and unknown codes
            // reach the base handler.
            return;
        } else if (requestCode == MY_PERMISSIONS_REQUEST_EXTRA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImageFromGallery();
            } else {
                UIHelper.ToastMessage("您拒绝了查看相册权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.borrow_apply_button:
                uploadBorrow();
                break;
            case R.id.borrow_input_day_view:
                // The picker needs a non-empty list to build its labels, so the tap is ignored
                // until a day list exists.
                if (daysModelList == null || daysModelList.size() == 0) {
                    return;
                }
                showDaysPickerDialog();
                break;
            case R.id.borrow_protocol_text_view:
                Bundle bundle = new Bundle();
                bundle.putString("web_display_date_type", "web_buy_protocol");
                // The protocol page id depends on the loan kind, using the same pledge test as the
                // title.
                if ("product_type_pledge".equals(borrowType)) {
                    bundle.putString("web_buy_protocol_id", "5");
                } else {
                    bundle.putString("web_buy_protocol_id", "6");
                }
                MainRouter.getInstance(BorrowActivity.this).showActivity(ModuleID.USER_MODULE_ID, UserUI.WebActivity, bundle);
                break;
            case R.id.choice_upload_from_camera:
                // The source sheet is closed before the permission step; the isFinishing check
                // avoids touching a dialog of a closing activity.
                if (!isFinishing() && typeDialog.isShowing()) {
                    typeDialog.dismiss();
                }
                cameraPermission();
                break;
            case R.id.choice_upload_from_gallery:
                if (!isFinishing() && typeDialog.isShowing()) {
                    typeDialog.dismiss();
                }
                extraPermission();
                break;
            case R.id.product_pick_days_button:
                // The picker value indexes days, and the model is found by comparing labels; if
                // labels repeat, the last match wins. Example: value 1 with days ["7","14","30"]
                // selects the model whose day is "14".
                int index = numberPicker.getValue();
                String day = days[index];
                for (DaysModel model : daysModelList) {
                    if (model.getDay().equals(day)) {
                        dayModel = model;
                    }
                }
                dayView.setContentText(day);
                if (!isFinishing() && dayPickerDialog.isShowing()) {
                    dayPickerDialog.dismiss();
                }
                break;
        }
    }

    //上传借款申请
    private void uploadBorrow() {
        // Checks run in order, and the first failure shows a toast and returns; at least five
        // photos are needed, counted from the adapter.
        List<String> dataList = adapter.getmDatas();
        if (dataList == null || dataList.size() < 5) {
            UIHelper.ToastMessage("请选择上传至少5张资料照片");
            return;
        }
        String inputStr = inputMoneyView.getInput();
        if (TextUtils.isEmpty(inputStr)) {
            UIHelper.ToastMessage("请输入借款金额");
            return;
        }
        int money;
        try {
            // Only values that fit an int pass; ten or more digits overflow the parse and are
            // reported as a wrong amount.
            money = Integer.parseInt(inputStr);
        } catch (NumberFormatException e) {
            Log.e("dev", e.getMessage());
            UIHelper.ToastMessage("输入借款金额有误");
            return;
        }
        if (dayModel == null) {
            UIHelper.ToastMessage("请选择借款天数");
            return;
        }
        String name = inputNameView.getInput();
        if (TextUtils.isEmpty(name)) {
            UIHelper.ToastMessage("请填写借款人真实姓名");
            return;
        }
        String idNum = inputIdView.getInput();
        if (TextUtils.isEmpty(idNum)) {
            UIHelper.ToastMessage("请填写身份证号码");
            return;
        }
        String phoneStr = inputPhoneView.getInput();
        if (TextUtils.isEmpty(phoneStr)) {
            UIHelper.ToastMessage("请填写手机号码");
            return;
        }
        String address = inputAddressView.getInput();
        if (TextUtils.isEmpty(address)) {
            UIHelper.ToastMessage("请填写详细地址");
            return;
        }
        String describeStr = describeView.getText().toString();
        // The description must be 20 to 50 characters inclusive; 19 or 51 characters are rejected.
        if (TextUtils.isEmpty(describeStr) || describeStr.length() < 20 || describeStr.length() > 50) {
            UIHelper.ToastMessage("请填写20字以上，50字以内的详细押物描述");
            return;
        }
        if (!checkBox.isChecked()) {
            UIHelper.ToastMessage("请先阅读并同意《借款需知》");
            return;
        }
        // Joins ids with commas, then drops the final comma. Example: ["11","12"] gives "11,12,"
        // and then "11,12"; an empty list gives "".
        StringBuilder ids = new StringBuilder();
        for (String s : pathList) {
            ids.append(s);
            ids.append(",");
        }
        String idsStr = ids.toString();
        // strip the trailing comma
        if (!TextUtils.isEmpty(idsStr) && idsStr.length() > 1) {
            idsStr = idsStr.substring(0, idsStr.length() - 1);
        }
        // These fields go into the shared requestMap only for this call and are removed right
        // after, so later requests such as uploads do not carry them.
        requestMap.put("goodsType", goodsType);
        requestMap.put("borrowMoney", String.valueOf(money));
        requestMap.put("borrowDays", dayModel.getId());
        requestMap.put("borrowerName", name);
        requestMap.put("idNumber", idNum);
        requestMap.put("tel", phoneStr);
        requestMap.put("locus", address);
        requestMap.put("pawnDesc", describeStr);
        // Pledge maps to "1" and everything else to "2", the same mapping onResume uses.
        requestMap.put("borrowType", "product_type_pledge".equals(borrowType) ? "1" : "2");
        requestMap.put("picId", idsStr);
        appActionsCreator.confirmBorrowInfo(requestMap);
        requestMap.remove("goodsType");
        requestMap.remove("borrowMoney");
        requestMap.remove("borrowDays");
        requestMap.remove("borrowerName");
        requestMap.remove("idNumber");
        requestMap.remove("tel");
        requestMap.remove("locus");
        requestMap.remove("pawnDesc");
        requestMap.remove("borrowType");
        requestMap.remove("picId");
        // Disabled to block repeat submissions; a finish or error event for the borrow, days or
        // info request turns it back on.
        button.setEnabled(false);
    }

    @Subscribe
    public void onStoreChanged(Store.StoreChangeEvent event) {
        // Event types come from all four stores; every start event shows progress, whichever
        // request it belongs to.
        switch (event.getType()) {
            case "borrow_action_request_start":
            case "days_list_action_request_start":
            case "borrow_info_action_request_start":
            case "upload_image_action_request_start":
                showProgress();
                break;
            case "borrow_action_request_finish":
            case "days_list_action_request_finish":
            case "borrow_info_action_request_finish":
                dismissProgress();
                // A finish event re-enables submit for the borrow, days and info requests; an
                // upload finish only hides progress.
                button.setEnabled(true);
                break;
            case "upload_image_action_request_finish":
                dismissProgress();
                break;
            case "borrow_action_request_error":
            case "days_list_action_request_error":
            case "borrow_info_action_request_error":
                // A network error on these three requests shows a shared message and re-enables
                // submit.
                UIHelper.ToastMessage(getString(R.string.net_error_message));
                button.setEnabled(true);
                break;
            case "upload_image_action_request_error":
                dismissProgress();
                break;
            case "borrow_action_request_message":
            case "days_list_action_request_message":
            case "borrow_info_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "upload_image_action_request_message":
                UIHelper.ToastMessage(event.getMessage());
                break;
            case "borrow_info_action_request_success":
                // Prefills name, ID number, phone and the protocol text; keeping the model stops
                // onResume from requesting it again.
                BorrowInfoModel model = borrowInfoStore.getModel();
                if (model != null) {
                    borrowInfoModel = model;
                    inputNameView.setInput(model.getName());
                    inputIdView.setInput(model.getIdNum());
                    inputPhoneView.setInput(model.getMobilePhone());
                    protocolView.setText(model.getProtocolName());
                }
                break;
            // These two outcomes are received but change nothing on this screen.
            case "borrow_info_action_request_no_real_name":
                break;
            case "borrow_info_action_request_no_pay_psd":
                break;

            case "days_list_action_request_success":
                DaysListModel daysListModel = daysStore.getModel();
                if (daysListModel != null) {
                    // The picker builds its labels only when first created, so this list is shown
                    // only if the picker has not been opened yet.
                    daysModelList = daysListModel.getDayList();
                }
                break;
            case "borrow_action_request_success":
                // A successful submit opens the borrow account screen and closes this form.
                AssetsRouter.getInstance(this).showActivity(AssetsUI.BORROW_ACCOUNT);
                finish();
                break;
            case "upload_image_action_request_success":
                // The returned id goes into pathList and imagePath into the adapter together,
                // keeping both lists in the same order; a null mode adds neither.
                ImgUploadMode uploadMode = uploadImageStore.getMode();
                if (uploadMode != null) {
                    String id = uploadMode.getPicId();
                    pathList.add(id);
                    adapter.insertData(imagePath);
                }
                break;
        }
    }

    private void showSourceTypeDialog() {
        // Built once and reused as a bottom sheet at full display width and wrapped height; both
        // source buttons route back to onClick.
        if (typeDialog == null) {
            typeDialog = new Dialog(this, R.style.dialog_bottom);
            View view = LayoutInflater.from(this).inflate(R.layout.choice_upload_image_source_dialog_layout, null);
            typeDialog.setContentView(view);
            Window window = typeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            view.findViewById(R.id.choice_upload_from_camera).setOnClickListener(this);
            view.findViewById(R.id.choice_upload_from_gallery).setOnClickListener(this);
        }
        // Shown only when not already visible and while the activity is not finishing, so no
        // window is opened for a closing activity.
        if (!isFinishing() && !typeDialog.isShowing()) {
            typeDialog.show();
        }
    }

    private void showDaysPickerDialog() {
        if (dayPickerDialog == null) {
            dayPickerDialog = new Dialog(this, R.style.dialog_bottom);
            View view = LayoutInflater.from(this).inflate(R.layout.product_choice_day_layout, null);
            dayPickerDialog.setContentView(view);
            Window window = dayPickerDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = window.getWindowManager().getDefaultDisplay().getWidth();
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dayPickerDialog.getWindow().setGravity(Gravity.BOTTOM);
            // Labels are built before the picker is set up; min 0 and max days.length - 1 make
            // every picker value an index into days, starting at the first entry.
            getDays();
            view.findViewById(R.id.product_pick_days_button).setOnClickListener(this);
            numberPicker = (NumberPicker) view.findViewById(R.id.product_pick_days_view);
            numberPicker.setDisplayedValues(days);
            numberPicker.setMinValue(0);
            numberPicker.setMaxValue(days.length - 1);
            numberPicker.setValue(0);
        }
        if (!isFinishing() && !dayPickerDialog.isShowing()) {
            dayPickerDialog.show();
        }
    }

    private void getDays() {
        // A null or empty list leaves days as it was.
        if (daysModelList == null || daysModelList.size() == 0) {
            return;
        }
        days = new String[daysModelList.size()];
        for (int i = 0; i < daysModelList.size(); i++) {
            DaysModel model = daysModelList.get(i);
            days[i] = model.getDay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onStop, so store events reach this screen
        // only while it is started.
        store.register(this);
        // The day list is fetched only when none came with the extras or from an earlier fetch.
        if (daysModelList == null || daysModelList.size() == 0)
            appActionsCreator.getDays(requestMap);
        // User info is requested on each resume until it arrives; borrowType is put only for this
        // call and removed so it does not reach other requests.
        if (borrowInfoModel == null) {
            if ("product_type_pledge".equals(borrowType)) {
                requestMap.put("borrowType", "1");
                appActionsCreator.borrowInfo(requestMap);
                requestMap.remove("borrowType");
            } else {
                requestMap.put("borrowType", "2");
                appActionsCreator.borrowInfo(requestMap);
                requestMap.remove("borrowType");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        store.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in initDependencies, ending the stores' dispatcher
        // subscriptions with the activity.
        dispatcher.unregister(store);
        dispatcher.unregister(daysStore);
        dispatcher.unregister(borrowInfoStore);
        dispatcher.unregister(uploadImageStore);
    }
}
