package com.drarino.gm.assets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.drarino.gm.Backend;
import com.drarino.gm.R;
import com.drarino.gm.app.AppContext;
import com.drarino.gm.assets.adapter.BorrowImageAdapter;
import com.drarino.gm.assets.stores.BorrowStore;
import com.drarino.gm.assets.ui.ApplyContinueActivity;
import com.drarino.gm.assets.ui.BorrowActivity;
import com.drarino.gm.assets.ui.BorrowLogActivity;
import com.drarino.gm.assets.ui.ContractListActivity;
import com.drarino.gm.assets.ui.MyBorrowActivity;
import com.drarino.gm.assets.ui.RepaymentActivity;
import com.drarino.gm.backend.BackendServer;
import com.drarino.gm.backend.BorrowPaths.Loan;
import com.drarino.gm.gm_home.LaunchTest;
import com.drarino.gm.gm_home.ui.MainActivity;
import com.drarino.gm.gm_home.ui.MasterProductFragment;
import com.drarino.gm.user.CardJobsTest;
import com.drarino.gm.user.ui.MyLogisticsActivity;
import com.drarino.gm.user.ui.UserGuideActivity;
import com.drarino.gm.user.ui.WebActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A9 apply for a loan with photos, A10 my loans, A11 contracts, A12 repay early, A13 extend, A14 loan history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class BorrowJobsTest {

    public static final String GOODS = "足金手镯一只，重约五十克，附购买发票和鉴定证书，成色完好无损";
    /** A 1×1 PNG: the photo the gallery hands back. */
    private static final byte[] PHOTO = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private BackendServer backend;
    private Backend.Events events;
    private String phone;

    @Before
    public void setUp() {
        backend = Backend.get();
        phone = CardJobsTest.verifiedUser(backend);
        events = new Backend.Events(BorrowStore.getInstance());
    }

    @After
    public void tearDown() {
        events.close();
        Backend.closeAll();
    }

    /** Posts a form to the stand-in with the user's token, as the app's requests do. */
    private static void post(BackendServer backend, String path, String... params) throws IOException {
        StringBuilder form = new StringBuilder("access_token=" + AppContext.getInstance().getCurrentUser().getAccess_token());
        for (int i = 0; i < params.length; i += 2) {
            form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.getUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        connection.getInputStream().close();
    }

    /**
     * A pledge loan of 10000 yuan for 30 days, applied for (no photos) and taken on by the app's
     * requests to a status: 2 applied, 6 goods shipped, 13 confirmed, 11 contracts signed, 12 repaid.
     */
    public static Loan loan(BackendServer backend, String phone, int status) throws IOException {
        post(backend, "api/service/mine/borrow/appBorrowInfo", "goodsType", "1", "borrowMoney", "10000", "borrowDays", "30", "borrowType", "1",
                "borrowerName", "张三", "idNumber", "110101199001011234", "tel", phone, "locus", "杭州市西湖区文三路1号", "pawnDesc", GOODS, "picId", "");
        List<Loan> loans = backend.borrows.loans(backend.account(phone));
        Loan loan = loans.get(loans.size() - 1);
        String[][] steps = {{"api/service/mine/express/articleRegister", "logisticsCompany", "1", "logisticsNo", "SF1000001", "sendTime", "2026-01-05"},
                {"api/service/mine/borrow/affirm"}, {"api/service/mine/borrow/signContract"}, {"api/service/mine/borrow/repaySubmit", "payPassWord", "123456"}};
        for (int i = 0; loan.status != status; i++) {
            String[] params = new String[steps[i].length + 1];
            params[0] = "borrowId";
            params[1] = loan.id;
            System.arraycopy(steps[i], 1, params, 2, steps[i].length - 1);
            post(backend, steps[i][0], params);
        }
        return loan;
    }

    /** Picks a photo from the gallery through the add tile, and waits until it is uploaded. */
    private void addPhoto(BorrowActivity borrow, File photo) {
        RecyclerView grid = (RecyclerView) borrow.findViewById(R.id.borrow_list_view);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder tile = adapter.createViewHolder(grid, 2);
        adapter.bindViewHolder(tile, ((BorrowImageAdapter) adapter).getDataCount() + 1);
        tile.itemView.findViewById(R.id.borrow_item_image_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choice_upload_from_gallery).performClick();
        Intent pick = shadowOf(borrow).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(borrow).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        events.await("upload_image_action_request_success");
    }

    /** The application form, opened from the pledge page's header with an amount typed in. */
    private BorrowActivity openApplication() {
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(1).performClick();
        events.await("product_pledge_request_action_success");
        ((ViewPager) main.findViewById(R.id.product_view_pager)).setCurrentItem(1);
        View pledge = null;
        for (Fragment page : ((MasterProductFragment) LaunchTest.visibleTab(main)).getChildFragmentManager().getFragments()) {
            if (page.getArguments() != null && "product_type_pledge".equals(page.getArguments().getString("product_type"))) {
                pledge = page.getView();
            }
        }
        ((EditText) pledge.findViewById(R.id.product_header_money_input)).setText("10000");
        pledge.findViewById(R.id.product_header_button).performClick();
        BorrowActivity borrow = Backend.next(BorrowActivity.class);
        events.await("borrow_info_action_request_success");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return borrow;
    }

    private static String input(Activity screen, int id) {
        return Backend.text(screen.findViewById(id), R.id.item_input_view_content);
    }

    /** A photo file the gallery hands back; its bytes end in the given number, to tell photos apart. */
    private static File photoFile(int number) throws IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "goods" + number + ".png");
        byte[] bytes = Arrays.copyOf(PHOTO, PHOTO.length + 1);
        bytes[PHOTO.length] = (byte) number;
        Files.write(photo.toPath(), bytes);
        return photo;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void appliesForAPledgeLoanWithPhotos() throws IOException {
        BorrowActivity borrow = openApplication();
        assertEquals("质押借款", Backend.text(borrow.getWindow().getDecorView(), R.id.base_toolbar_title));
        assertEquals("10000", input(borrow, R.id.borrow_input_money_view));
        assertNotNull(Backend.shown(borrow.findViewById(R.id.borrow_input_day_view), "30天"));
        assertEquals("张三", input(borrow, R.id.borrow_input_name_view));
        assertEquals("110101199001011234", input(borrow, R.id.borrow_input_id_view));
        assertEquals(phone, input(borrow, R.id.borrow_input_phone_view));
        assertEquals("《质押借款须知》", Backend.text(borrow.getWindow().getDecorView(), R.id.borrow_protocol_text_view));

        for (int i = 0; i < 5; i++) {
            addPhoto(borrow, photoFile(i));
        }
        Backend.type(borrow, R.id.borrow_input_address_view, "杭州市西湖区文三路1号");
        Backend.type(borrow, R.id.borrow_input_describe_view, GOODS);
        ((CheckBox) borrow.findViewById(R.id.borrow_bottom_check_box)).setChecked(true);
        borrow.findViewById(R.id.borrow_apply_button).performClick();
        events.await("borrow_action_request_success");
        assertTrue(borrow.isFinishing());

        Loan loan = backend.borrows.loans(backend.account(phone)).get(0);
        assertEquals(new BigDecimal("10000"), loan.money);
        assertEquals("30", loan.days);
        assertEquals("1", loan.borrowType);
        assertEquals(GOODS, loan.desc);
        assertEquals(5, loan.photos.size());
        assertArrayEquals(Files.readAllBytes(photoFile(4).toPath()), loan.photos.get(4));

        // The app shows my loans next: the first review has passed, and the goods are to be shipped.
        MyBorrowActivity mine = Backend.next(MyBorrowActivity.class);
        View row = Backend.row(loaded(mine), 0);
        assertEquals("初审通过", Backend.text(row, R.id.borrow_account_item_status_view));
        assertEquals(View.VISIBLE, row.findViewById(R.id.borrow_account_item_express_layout).getVisibility());
    }

    /** My loans' list, once its first load (200 ms after it opens) has come. */
    private ListView loaded(MyBorrowActivity mine) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("borrow_account_action_request_success");
        return ((PullToRefreshListView) mine.findViewById(R.id.borrow_account_list_view)).getRefreshableView();
    }

    /** Confirms the latest two-button dialog. */
    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.two_button_dialog_button2).performClick();
    }

    @Test
    public void shipsTheGoodsAndConfirmsTheLoanFromMyLoans() throws IOException {
        Loan loan = loan(backend, phone, 2);
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        LaunchTest.visibleTab(main).getView().findViewById(R.id.my_fragment_borrow_account_view).performClick();
        MyBorrowActivity mine = Backend.next(MyBorrowActivity.class);
        ListView list = loaded(mine);
        assertEquals("押物请寄至：浙江省杭州市西湖区文三路100号 黄金掌柜鉴定中心 0571-88886666",
                Backend.text(Backend.row(list, 0), R.id.borrow_account_item_express_address_view));

        // Courier, tracking number and date, then submit: the logistics screen opens.
        Backend.row(list, 0).findViewById(R.id.borrow_account_item_express_company_view).performClick();
        Dialog couriers = ShadowDialog.getLatestDialog();
        ((NumberPicker) couriers.findViewById(R.id.product_pick_days_view)).setValue(1);
        couriers.findViewById(R.id.product_pick_days_button).performClick();
        View row = Backend.row(list, 0);
        assertEquals("EMS", Backend.text(row, R.id.borrow_account_item_express_company_view));
        ((EditText) row.findViewById(R.id.borrow_account_item_express_number_view)).setText("EA123456789CN");
        row.findViewById(R.id.borrow_account_item_express_date_view).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        row = Backend.row(list, 0);
        assertEquals("2026-01-05", Backend.text(row, R.id.borrow_account_item_express_date_view));
        row.findViewById(R.id.borrow_account_item_express_button_view).performClick();
        events.await("borrow_add_express_info_action_success");
        Backend.next(MyLogisticsActivity.class);
        assertEquals("EA123456789CN", backend.borrows.shipments(backend.account(phone)).get(0).no);

        // The lender approves at once: confirming the loan leaves its contracts to sign.
        list = loaded(Backend.open(MyBorrowActivity.class, null));
        row = Backend.row(list, 0);
        assertEquals("审核通过", Backend.text(row, R.id.borrow_account_item_status_view));
        assertNotNull(Backend.shown(row.findViewById(R.id.borrow_account_item_borrow_service_money), "100.00元"));
        row.findViewById(R.id.borrow_account_item_sure_borrow_button).performClick();
        confirmDialog();
        events.await("borrow_confirm_action_request_success");
        events.await("borrow_account_action_request_success");
        row = Backend.row(list, 0);
        assertEquals("合同待签订", Backend.text(row, R.id.borrow_account_item_status_view));
        assertEquals(13, loan.status);
        row.findViewById(R.id.borrow_account_item_sign_button).performClick();
        assertEquals(loan.id, Backend.next(ContractListActivity.class).getIntent().getStringExtra("contract_list_borrow_id"));
    }

    /** The contract list of a loan, once loaded. */
    private ListView contracts(ContractListActivity screen) {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        events.await("contract_list_action_request_success");
        return ((PullToRefreshListView) screen.findViewById(R.id.borrow_account_contract_list_view)).getRefreshableView();
    }

    @Test
    public void signsTheContractsAndIsLent() throws IOException {
        Loan loan = loan(backend, phone, 13);
        ListView list = loaded(Backend.open(MyBorrowActivity.class, null));
        Backend.row(list, 0).findViewById(R.id.borrow_account_item_sign_button).performClick();
        ContractListActivity sign = Backend.next(ContractListActivity.class);
        ListView names = contracts(sign);
        assertEquals("借款合同", Backend.text(Backend.row(names, 0), R.id.bank_list_item_text));
        assertEquals("押物保管合同", Backend.text(Backend.row(names, 1), R.id.bank_list_item_text));
        names.performItemClick(null, 1, 0);
        WebActivity contract = Backend.next(WebActivity.class);
        String page = Backend.browse(contract);
        assertTrue(page, page.contains("借款合同") && page.contains("质押借款10000.00元，期限30天") && page.contains("未签署"));

        sign.findViewById(R.id.sign_contract_button).performClick();
        confirmDialog();
        events.await("sign_contract_action_request_success");
        assertTrue(sign.isFinishing());
        assertEquals(11, loan.status);
        assertTrue(loan.contracts.get(0).signed);

        // Lent: the amount less the service fee is in the cash balance, and the My tab shows the loan.
        assertEquals(new BigDecimal("9900.00"), backend.account(phone).cash);
        MainActivity main = Backend.open(MainActivity.class, null);
        LaunchTest.tabs(main).getChildAt(3).performClick();
        events.await("my_detail_action_request_success");
        View my = LaunchTest.visibleTab(main).getView();
        assertNotNull(Backend.shown(my.findViewById(R.id.my_fragment_account_usable_view), "9900.00"));
        assertNotNull(Backend.shown(my.findViewById(R.id.my_fragment_borrow_view), "10000.00"));
        View row = Backend.row(loaded(Backend.open(MyBorrowActivity.class, null)), 0);
        assertEquals("已放款", Backend.text(row, R.id.borrow_account_item_status_view));
        assertNotNull(Backend.shown(row.findViewById(R.id.borrow_account_item_receive_money_view), "9900.00元"));
    }

    @Test
    public void repaysEarlyFromTheCashBalance() throws IOException {
        loan(backend, phone, 11);
        Backend.row(loaded(Backend.open(MyBorrowActivity.class, null)), 0).findViewById(R.id.borrow_account_item_back_money_button).performClick();
        RepaymentActivity repay = Backend.next(RepaymentActivity.class);
        events.await("repayment_info_action_request_success");
        View screen = repay.getWindow().getDecorView();
        // 10000 and 30 days' interest at 12% a year, 1% damages for repaying early; 9900 lent.
        for (String shown : new String[]{"10000.00", "10100.00元", "100.00元", "10200.00元", "9900.00元", "300.00元"}) {
            assertNotNull(shown, Backend.shown(screen, shown));
        }
        repay.findViewById(R.id.borrow_repayment_button).performClick();
        assertEquals("账户余额不足，请充值", ShadowToast.getTextOfLatestToast());

        backend.account(phone).cash = new BigDecimal("10500");
        repay = Backend.open(RepaymentActivity.class, repay.getIntent());
        events.await("repayment_info_action_request_success");
        assertEquals(View.GONE, repay.findViewById(R.id.borrow_repayment_charge_layout).getVisibility());
        Backend.type(repay, R.id.borrow_repayment_input_trade_psd, "123456");
        repay.findViewById(R.id.borrow_repayment_button).performClick();
        events.await("repayment_request_action_success");
        assertEquals("还款成功", ShadowToast.getTextOfLatestToast());
        assertTrue(repay.isFinishing());
        assertEquals(new BigDecimal("300.00"), backend.account(phone).cash);
        assertEquals("已结清", Backend.text(Backend.row(loaded(Backend.open(MyBorrowActivity.class, null)), 0), R.id.borrow_account_item_status_view));
    }

    @Test
    public void theExtendButtonOpensTheExtendScreen() throws IOException {
        Loan loan = loan(backend, phone, 6);
        Backend.row(loaded(Backend.open(MyBorrowActivity.class, null)), 0).findViewById(R.id.borrow_account_item_borrow_continue_button).performClick();
        ApplyContinueActivity extend = Backend.next(ApplyContinueActivity.class);
        assertEquals("续押申请", Backend.text(extend.getWindow().getDecorView(), R.id.base_toolbar_title));
        assertEquals(loan.id, extend.getIntent().getStringExtra("bundle_borrow_id"));
    }

    @Test
    public void historyListsEveryLoanAndPreviewsItsContracts() throws IOException {
        backend.account(phone).cash = new BigDecimal("300");
        Loan repaid = loan(backend, phone, 12);
        Loan signing = loan(backend, phone, 13);
        MyBorrowActivity mine = Backend.open(MyBorrowActivity.class, null);
        ((ViewGroup) mine.findViewById(R.id.base_right_icon_layout)).getChildAt(0).performClick();
        BorrowLogActivity log = Backend.next(BorrowLogActivity.class);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        events.await("borrow_log_action_request_success");
        ListView list = ((PullToRefreshListView) log.findViewById(R.id.borrow_log_list_view)).getRefreshableView();
        View newest = Backend.row(list, 0);
        assertNotNull(Backend.shown(newest, signing.orderNo));
        assertEquals("合同待签订", Backend.text(newest, R.id.borrow_log_item_status));
        assertNotNull(Backend.shown(newest, "10000.00元"));
        View settled = Backend.row(list, 1);
        assertNotNull(Backend.shown(settled, repaid.orderNo));
        assertEquals("已结清", Backend.text(settled, R.id.borrow_log_item_status));
        assertEquals(View.GONE, settled.findViewById(R.id.borrow_log_item_preview_button).getVisibility());

        // Preview shows the contracts without the sign button.
        newest.findViewById(R.id.borrow_log_item_preview_button).performClick();
        ContractListActivity preview = Backend.next(ContractListActivity.class);
        assertEquals(View.GONE, preview.findViewById(R.id.sign_contract_button).getVisibility());
        ListView names = contracts(preview);
        assertEquals("押物保管合同", Backend.text(Backend.row(names, 1), R.id.bank_list_item_text));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theApplicationAsksForFivePhotosADescriptionAndTheNotice() throws IOException {
        BorrowActivity borrow = openApplication();
        byte[][] photos = new byte[6][];
        for (int i = 0; i < 5; i++) {
            addPhoto(borrow, photoFile(i));
            photos[i] = Files.readAllBytes(photoFile(i).toPath());
        }
        // Deleting the first photo drops its picture id with it; then four are too few.
        RecyclerView grid = (RecyclerView) borrow.findViewById(R.id.borrow_list_view);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.borrow_item_image_delete).performClick();
        borrow.findViewById(R.id.borrow_apply_button).performClick();
        assertEquals("请选择上传至少5张资料照片", ShadowToast.getTextOfLatestToast());
        addPhoto(borrow, photoFile(5));
        photos[5] = Files.readAllBytes(photoFile(5).toPath());
        Backend.type(borrow, R.id.borrow_input_address_view, "杭州市西湖区文三路1号");
        Backend.type(borrow, R.id.borrow_input_describe_view, "足金手镯一只");
        borrow.findViewById(R.id.borrow_apply_button).performClick();
        assertEquals("请填写20字以上，50字以内的详细押物描述", ShadowToast.getTextOfLatestToast());
        Backend.type(borrow, R.id.borrow_input_describe_view, GOODS);
        borrow.findViewById(R.id.borrow_apply_button).performClick();
        assertEquals("请先阅读并同意《借款需知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) borrow.findViewById(R.id.borrow_bottom_check_box)).setChecked(true);
        borrow.findViewById(R.id.borrow_apply_button).performClick();
        events.await("borrow_action_request_success");
        Loan loan = backend.borrows.loans(backend.account(phone)).get(0);
        assertEquals(5, loan.photos.size());
        for (int i = 0; i < 5; i++) {
            assertArrayEquals(photos[i + 1], loan.photos.get(i));
        }
    }

    @Test
    public void confirmingAndRepayingNeedTheDepositoryAuthorizationAndTheTradePassword() throws IOException {
        loan(backend, phone, 6);
        backend.account(phone).repayAuthorized = false;
        ListView list = loaded(Backend.open(MyBorrowActivity.class, null));
        Backend.row(list, 0).findViewById(R.id.borrow_account_item_sure_borrow_button).performClick();
        assertNotNull(Backend.shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先开启授权！"));
        confirmDialog();
        assertEquals(3, Backend.next(UserGuideActivity.class).getIntent().getIntExtra("guide_step", 0));

        // Repaying: no authorization sends the user to authorize; a wrong trade password is refused.
        backend.account(phone).repayAuthorized = true;
        Loan loan = loan(backend, phone, 11);
        backend.account(phone).repayAuthorized = false;
        Intent intent = new Intent().putExtra("bundle_borrow_id", loan.id).putExtra("bundle_borrow_type", "1");
        Backend.open(RepaymentActivity.class, intent);
        assertEquals("请先完成存管授权", events.await("repayment_info_action_request_no_authorize").getMessage());
        confirmDialog();
        assertEquals(3, Backend.next(UserGuideActivity.class).getIntent().getIntExtra("guide_step", 0));

        backend.account(phone).repayAuthorized = true;
        backend.account(phone).cash = new BigDecimal("10500");
        RepaymentActivity repay = Backend.open(RepaymentActivity.class, intent);
        events.await("repayment_info_action_request_success");
        Backend.type(repay, R.id.borrow_repayment_input_trade_psd, "654321");
        repay.findViewById(R.id.borrow_repayment_button).performClick();
        events.await("repayment_request_action_message");
        assertEquals("交易密码不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(11, loan.status);
    }
}
