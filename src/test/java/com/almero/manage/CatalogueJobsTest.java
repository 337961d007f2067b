/*
 * UI tests that drive the store-management screens for catalogue goods, projects, cards, staff and
 * the three kinds of sales document. Each test logs in, opens a menu entry, taps widgets through
 * the JobSupport helpers, and then checks both the visible rows and toasts and the server-side
 * records that `record` and `customer` read back. The sales-document tests first create their
 * orders with direct `api` calls through `sale` and `documents`, and only then open the documents
 * screen, so the lists load orders that already exist.
 */
package com.almero.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.almero.manage.module.goods.AddEmployActivity;
import com.almero.manage.module.goods.CardAddActivity;
import com.almero.manage.module.goods.GoodsAddActivity;
import com.almero.manage.module.goods.GoodsManageActivity;
import com.almero.manage.module.goods.ManageDetailActivity;
import com.almero.manage.module.goods.ProjectAddActivity;
import com.almero.manage.module.goods.StoreCardDetailActivity;
import com.almero.manage.module.goods.StoreOrderActivity;
import com.almero.manage.module.goods.StoreOrderDetailActivity;
import com.alibaba.fastjson.JSONObject;

import net.posprinter.service.PosprinterService;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import javax.imageio.ImageIO;

/** Jobs J63-J72: the catalogue (goods, projects, cards), staff, and the sales documents. */
public class CatalogueJobsTest extends JobSupport {

    // ---- helpers ----

    /** Taps the title of a tab strip (category, state) at this index. */
    void tab(View page, int index) {
        // The strip's title text views are indexed in the order `textViews` returns them, so index
        // 0 is the first tab.
        ViewGroup strip = page.findViewById(R.id.mIndicator);
        tap(textViews(strip).get(index));
    }

    /**
     * Menu entry 8 of the logged-in main screen is the catalogue, and the tests expect it to open
     * `GoodsManageActivity`.
     */
    Activity catalogue() {
        return menu(loginAs("13800000001"), 8);
    }

    /** Picks a real picture (8x8) in the system picker the screen opened. */
    void pickPicture(Activity screen) throws Exception {
        // A fresh `BufferedImage` has all-zero pixels, so this is a plain black 8x8 PNG, encoded
        // in memory and handed to the byte-array overload.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        pickPicture(screen, png.toByteArray());
    }

    /**
     * Walks the goods, projects and cards pages and toggles the sale switch on one row of each,
     * checking the stored flag after every tap.
     */
    @Test
    public void j63_browseCatalogueAndPutItemsOnAndOffSale() {
        Activity goods = catalogue();
        assertEquals(GoodsManageActivity.class, goods.getClass());
        View page = page(goods, 0);
        RecyclerView list = page.findViewById(R.id.mRecyclerView);
        assertEquals(2, data(list).size());
        assertEquals("修护面霜", text(row(list, 1), R.id.tv_name));
        assertEquals("￥268.00", text(row(list, 1), R.id.tv_price));
        // With tab 1 selected, row 0 is a different product from the ones on tab 0.
        tab(page, 1);
        assertEquals("丝绒口红", text(row(list, 0), R.id.tv_name));
        // `settle` lets the keyword filter finish before the count is read; on tab 1 it leaves
        // zero rows.
        type(page, R.id.et_keyword, "面霜");
        settle();
        assertEquals(0, data(list).size());
        // An empty list hides the page's add icon and shows a `tv_add` button inside the list
        // instead; tapping it still opens the product add screen.
        assertEquals(View.GONE, page.findViewById(R.id.iv_add).getVisibility());
        list.findViewById(R.id.tv_add).performClick();
        assertEquals(GoodsAddActivity.class, next().getClass());
        // The keyword stays in force after switching back to tab 0, so that tab now shows the
        // single matching product.
        tab(page, 0);
        assertEquals(1, data(list).size());
        // A selected `iv_operate` means on sale; tapping it stores `online` = 0 for P002 and
        // clears the selection.
        assertTrue(row(list, 0).findViewById(R.id.iv_operate).isSelected());
        tap(list, 0, R.id.iv_operate);
        assertEquals(0, record("products", "productcode", "P002").getIntValue("online"));
        assertTrue(!row(list, 0).findViewById(R.id.iv_operate).isSelected());

        View projects = page(goods, 1);
        RecyclerView items = projects.findViewById(R.id.mRecyclerView);
        assertEquals(2, data(items).size());
        tab(projects, 1);
        assertEquals("芳香精油SPA", text(row(items, 1), R.id.tv_name));
        tap(items, 1, R.id.iv_operate);
        // The project tapped starts off sale, so the toggle stores `state` = 1.
        assertEquals(1, record("items", "itemcode", 4).getIntValue("state"));

        View cards = page(goods, 2);
        RecyclerView cardList = cards.findViewById(R.id.mRecyclerView);
        // Without the upgraded version the cards page hides its tab strip; the same toggle here
        // stores `state` = 0.
        assertEquals(View.GONE, cards.findViewById(R.id.mIndicator).getVisibility());
        assertEquals("深层清洁10次卡", text(row(cardList, 0), R.id.tv_name));
        tap(cardList, 0, R.id.iv_operate);
        assertEquals(0, record("cards", "cardcode", 1).getIntValue("state"));
    }

    /**
     * Adds a product with one uploaded picture and a category created inside the picker dialog,
     * then checks the saved record.
     */
    @Test
    public void j64_addProductWithPhotoAndNewCategory() throws Exception {
        Activity goods = catalogue();
        View page = page(goods, 0);
        Activity add = addFrom(page, R.id.ll_goods);
        assertEquals(GoodsAddActivity.class, add.getClass());
        add.findViewById(R.id.fl_upload).performClick();
        pickPicture(add);
        RecyclerView pics = add.findViewById(R.id.mRecyclerView);
        // After one picked picture the picture adapter holds two entries.
        assertEquals(2, data(pics).size());
        type(add, R.id.et_name, "玻尿酸面膜");
        tap(add, R.id.ll_kind);
        Dialog kinds = dialog();
        tap(kinds, R.id.ll_add);
        type(kinds, R.id.et_name, "面膜");
        tap(kinds, R.id.btn_add);
        // Adding a category redraws the dialog, so it is fetched again; it now lists 3 categories,
        // and row 1 is an existing category rather than the new one.
        kinds = dialog();
        RecyclerView kindList = kinds.findViewById(R.id.mRecyclerView);
        assertEquals(3, data(kindList).size());
        tap(kindList, 1, 0);
        assertEquals("护肤品", text(add, R.id.tv_kind));
        type(add, R.id.et_code, "P100");
        type(add, R.id.et_price, "88");
        // The `et_industry` field is stored as `stocknum`, so typing 12 saves a stock of 12.
        type(add, R.id.et_industry, "12");
        tap(add, R.id.btn_save);
        assertEquals("添加成功", toast());
        assertTrue(add.isFinishing());
        JSONObject p = record("products", "productcode", "P100");
        assertEquals("玻尿酸面膜", p.getString("productname"));
        assertEquals(12, p.getIntValue("stocknum"));
        // A path containing `/files/` shows the picture was uploaded rather than kept as a local
        // path.
        assertTrue(p.getString("imgurl").contains("/files/"));
        assertTrue(record("groups", "groupname", "面膜") != null);
        // The product list on the catalogue page grows from 2 to 3 once the add screen closes.
        assertEquals(3, data(page.findViewById(R.id.mRecyclerView)).size());
    }

    /** Opens the add screen of a kind (ll_goods, ll_project, ll_card) from a catalogue page's add button. */
    Activity addFrom(View page, int kind) {
        // The add icon opens a chooser dialog; `kind` selects one option, and confirming opens the
        // matching add screen, which `open` returns.
        page.findViewById(R.id.iv_add).performClick();
        Dialog choose = dialog();
        tap(choose, kind);
        return open(choose.findViewById(R.id.btn_confirm));
    }

    /**
     * Adds a project in the first category with its sale switch turned on.
     */
    @Test
    public void j65_addProject() {
        Activity goods = catalogue();
        View projects = page(goods, 1);
        Activity add = addFrom(projects, R.id.ll_project);
        assertEquals(ProjectAddActivity.class, add.getClass());
        type(add, R.id.et_name, "水光焕肤");
        tap(add, R.id.ll_kind);
        tap(dialog().findViewById(R.id.mRecyclerView), 0, 0);
        assertEquals("面部护理", text(add, R.id.tv_kind));
        type(add, R.id.et_price, "388");
        tap(add, R.id.iv_operate);
        assertTrue(add.findViewById(R.id.iv_operate).isSelected());
        tap(add, R.id.btn_save);
        assertEquals("添加成功", toast());
        JSONObject it = record("items", "itemname", "水光焕肤");
        // Row 0 of the category dialog is saved as `groupcode` 3, and the selected switch is saved
        // as `state` 1.
        assertEquals(3, it.getIntValue("groupcode"));
        assertEquals(388.0, it.getDoubleValue("itemprice"), 0.001);
        assertEquals(1, it.getIntValue("state"));
        assertEquals(3, data(projects.findViewById(R.id.mRecyclerView)).size());
    }

    /**
     * Adds a count card that binds two projects, raising the count of the first one.
     */
    @Test
    public void j66_addCardWithBoundProjects() {
        Activity goods = catalogue();
        View cards = page(goods, 2);
        Activity add = addFrom(cards, R.id.ll_card);
        assertEquals(CardAddActivity.class, add.getClass());
        // The card-type dialog needs its own confirm after a row is tapped; the chosen row 0 shows
        // as the count-card label.
        type(add, R.id.et_name, "补水5次卡");
        add.findViewById(R.id.ll_kind).performClick();
        Dialog kind = dialog();
        tap(kind.findViewById(R.id.mRecyclerView), 0, 0);
        tap(kind, R.id.btn_confirm);
        assertEquals("次卡", text(add, R.id.tv_kind));
        type(add, R.id.et_price, "800");
        // `et_limit` is saved as the card's `effective` value, 12 here.
        type(add, R.id.et_limit, "12");
        tap(add, R.id.ll_add);
        Dialog pick = dialog();
        RecyclerView items = pick.findViewById(R.id.mRecyclerView);
        // Rows 1 and 2 of the project picker are chosen, so two bound rows appear once the picker
        // is confirmed.
        tap(items, 1, 0);
        tap(items, 2, 0);
        assertTrue(row(items, 1).findViewById(R.id.iv_select).isSelected());
        tap(pick, R.id.btn_confirm);
        ViewGroup bound = add.findViewById(R.id.layout_product);
        assertEquals(2, bound.getChildCount());
        // Each bound project starts at a count of 1; four taps on the first row's plus button
        // raise it to 5, while the second row stays at 1.
        for (int i = 0; i < 4; i++) bound.getChildAt(0).findViewById(R.id.iv_add).performClick();
        assertEquals("5", text(bound.getChildAt(0), R.id.tv_number));
        tap(add, R.id.btn_save);
        assertEquals("新增成功", toast());
        JSONObject card = record("cards", "cardname", "补水5次卡");
        // A card of the first type is stored with `cardtype` "number", and `cardBindItems` keeps
        // the bound projects in the order they were chosen.
        assertEquals("number", card.getString("cardtype"));
        assertEquals(12, card.getIntValue("effective"));
        assertEquals(5, card.getJSONArray("cardBindItems").getJSONObject(0).getIntValue("countnum"));
        assertEquals(1, card.getJSONArray("cardBindItems").getJSONObject(1).getIntValue("countnum"));
        assertEquals(2, data(cards.findViewById(R.id.mRecyclerView)).size());
    }

    /**
     * Opens a product's detail screen, takes it off sale, edits its price, then deletes it.
     */
    @Test
    public void j67_productDetailOffSaleEditDelete() {
        Activity goods = catalogue();
        RecyclerView list = page(goods, 0).findViewById(R.id.mRecyclerView);
        tap(list, 0, 0);
        Activity detail = next();
        assertEquals(ManageDetailActivity.class, detail.getClass());
        assertEquals("玫瑰精华水", text(detail, R.id.tv_name));
        assertEquals("￥128.00", text(detail, R.id.tv_price));
        // These values come from the seeded product P001: price 128 and stock 50.
        assertEquals("库存数量：50", text(detail, R.id.tv_inventory));
        assertEquals("护肤品", text(detail, R.id.tv_kind));
        assertTrue(detail.findViewById(R.id.iv_operate).isSelected());
        tap(detail, R.id.iv_operate);
        assertEquals(0, record("products", "productcode", "P001").getIntValue("online"));
        assertTrue(!detail.findViewById(R.id.iv_operate).isSelected());

        Activity edit = open(detail.findViewById(R.id.ll_change));
        assertEquals(GoodsAddActivity.class, edit.getClass());
        // When editing, the product code field is disabled, so only the other fields can change.
        assertTrue(!edit.findViewById(R.id.et_code).isEnabled());
        assertEquals("玫瑰精华水", text(edit, R.id.et_name));
        type(edit, R.id.et_price, "138");
        tap(edit, R.id.btn_save);
        assertEquals("修改成功", toast());
        // Saving the edit refreshes the detail screen underneath, and the stored `saleprice`
        // becomes 138.
        assertEquals("￥138.00", text(detail, R.id.tv_price));
        assertEquals(138.0, record("products", "productcode", "P001").getDoubleValue("saleprice"), 0.001);

        tap(detail, R.id.ll_delete);
        assertEquals("删除成功", toast());
        assertTrue(detail.isFinishing());
        // Deleting a product removes its record outright and finishes the detail screen; the
        // catalogue list drops from 2 rows to 1.
        assertEquals(null, record("products", "productcode", "P001"));
        assertEquals(1, data(list).size());
    }

    /**
     * Opens a card's detail screen, edits its price and deletes it.
     */
    @Test
    public void j68_cardDetailEditDelete() {
        Activity goods = catalogue();
        RecyclerView list = page(goods, 2).findViewById(R.id.mRecyclerView);
        tap(list, 0, 0);
        Activity detail = next();
        assertEquals(StoreCardDetailActivity.class, detail.getClass());
        assertEquals("深层清洁10次卡", text(detail, R.id.tv_title));
        assertEquals("￥1280.00", text(detail, R.id.tv_price));
        assertEquals("次卡", text(detail, R.id.tv_card_type));
        ViewGroup meal = detail.findViewById(R.id.lay_add_meal);
        assertEquals(1, meal.getChildCount());
        // The count and time text are only printed, not asserted.
        System.out.println(text(meal.getChildAt(0), R.id.tv_count) + "|" + text(meal.getChildAt(0), R.id.tv_time));

        Activity edit = open(detail.findViewById(R.id.ll_change));
        assertEquals(CardAddActivity.class, edit.getClass());
        // The edit screen opens with the card's one bound project already listed.
        assertEquals(1, ((ViewGroup) edit.findViewById(R.id.layout_product)).getChildCount());
        type(edit, R.id.et_price, "1380");
        tap(edit, R.id.btn_save);
        assertEquals("编辑保存成功", toast());
        assertEquals("￥1380.00", text(detail, R.id.tv_price));

        tap(detail, R.id.ll_delete);
        assertEquals("删除成功", toast());
        // Deleting a card keeps its record and sets `delflag` to 1, unlike a product; the list
        // then shows no cards.
        assertEquals(1, record("cards", "cardcode", 1).getIntValue("delflag"));
        assertEquals(0, data(list).size());
    }

    /**
     * Adds an employee from the staff picker of menu entry 7, creating a new post along the way.
     */
    @Test
    public void j69_addEmployeeWithNewPost() {
        Activity member = open(menu(loginAs("13800000001"), 7).findViewById(R.id.tv_title_right));
        tap(member, R.id.lay_select_staff);
        Activity add = open(dialog().findViewById(R.id.tv_add_employee));
        assertEquals(AddEmployActivity.class, add.getClass());
        type(add, R.id.et_name, "王晓");
        type(add, R.id.et_tel, "13800000099");
        tap(add, R.id.tv_station);
        Dialog posts = dialog();
        // Three posts are seeded; the new post is appended at the end, so it becomes row 3 of 4.
        assertEquals(3, data(posts.findViewById(R.id.mRecyclerView)).size());
        tap(posts, R.id.ll_add);
        type(posts, R.id.et_name, "店助");
        tap(posts, R.id.btn_add);
        RecyclerView postList = dialog().findViewById(R.id.mRecyclerView);
        assertEquals(4, data(postList).size());
        tap(postList, 3, 0);
        assertEquals("店助", text(add, R.id.tv_station));
        tap(add, R.id.tv_role);
        // Role row 2 is stored as `rolecode` 3.
        tap(dialog().findViewById(R.id.mRecyclerView), 2, 0);
        assertEquals("美容师", text(add, R.id.tv_role));
        tap(add, R.id.btn_save);
        assertEquals("新增成功", toast());
        assertTrue(add.isFinishing());
        JSONObject emp = record("emps", "tel", "13800000099");
        assertEquals("王晓", emp.getString("empname"));
        // The employee's `postcode` must equal the code the server gave the new post, whatever
        // that code is.
        assertEquals(record("posts", "postname", "店助").getIntValue("postcode"), emp.getIntValue("postcode"));
        assertEquals(3, emp.getIntValue("rolecode"));
    }

    // ---- sales documents ----

    String sale(String tel, String product, int number) throws Exception {
        // A sale number is requested first and then reused when creating the order. The order gets
        // one product line of `number` units and stays unpaid until `saleorderpayment` is called
        // on it.
        String no = api("createsaleorderno").getString("orderno");
        JSONObject line = new JSONObject().fluentPut("itemtype", "product").fluentPut("picode", product).fluentPut("number", number);
        api("createsaleorderfrompad", "order", new JSONObject().fluentPut("orderno", no)
                .fluentPut("customercode", customer(tel).get("customercode"))
                .fluentPut("detailedlist", Collections.singletonList(line)).toJSONString());
        return no;
    }

    /** 陈小姐's paid sale, 刘女士's unpaid one, a recharge of 500 and a paid count card, all for 陈小姐 but the one. */
    String[] documents() throws Exception {
        // Two units of P001 are sold and paid in cash; this is the paid sale at index 0 of the
        // result.
        String paid = sale("13600000001", "P001", 2);
        api("saleorderpayment", "orderno", paid, "paytype", "cash");
        // The second sale belongs to the other customer and is left unpaid; its number is not
        // returned.
        sale("13600000002", "P003", 1);
        Object cc = customer("13600000001").get("customercode");
        // This endpoint returns its number under `orderNo`, unlike the others, which use
        // `orderno`.
        String recharge = api("rechargeorderno").getString("orderNo");
        api("recharge", "customercode", cc, "rechargemoney", 500, "cash", 500, "orderno", recharge);
        String card = api("createNewCardOrderno", "customercode", cc).getString("orderno");
        // A card order for card code 1 is created, then paid in cash, so it shows as paid in the
        // documents list.
        api("cashierPurchaseCard", "customercode", cc, "cardcodes", "1", "orderno", card);
        api("payCardOrder", "orderno", card, "paytype", "cash");
        // Returns the paid sale, recharge and card order numbers in that order; the tests index
        // into it with 0, 1 and 2.
        return new String[]{paid, recharge, card};
    }

    Activity documentsScreen(Activity main) {
        // Menu entry 9 is the sales documents screen; pages 0, 1 and 2 hold sales, recharges and
        // card orders.
        Activity docs = menu(main, 9);
        assertEquals(StoreOrderActivity.class, docs.getClass());
        return docs;
    }

    /**
     * Checks how the three document pages list the orders that `documents` created, including
     * state tabs and keyword search on sales.
     */
    @Test
    public void j70_salesDocumentsByStateAndSearch() throws Exception {
        Activity main = loginAs("13800000001");
        String[] no = documents();
        Activity docs = documentsScreen(main);
        View sales = page(docs, 0);
        RecyclerView list = sales.findViewById(R.id.mRecyclerView);
        assertEquals(2, data(list).size());
        // Row 0 is the unpaid sale created second, and row 1 is the paid one.
        assertEquals("刘女士", text(row(list, 0), R.id.tv_name));
        assertEquals("待支付", text(row(list, 0), R.id.tv_status));
        assertEquals("订单号：" + no[0], text(row(list, 1), R.id.tv_no));
        // "共2件" matches the 2 units of the paid sale.
        assertEquals("共2件 实付", text(row(list, 1), R.id.tv_total));
        // Tab 1 lists only paid sales, and its row shows the button bar; tab 2 lists none of these
        // orders.
        tab(sales, 1);
        assertEquals(1, data(list).size());
        assertEquals("已支付", text(row(list, 0), R.id.tv_status));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_btn).getVisibility());
        tab(sales, 2);
        assertEquals(0, data(list).size());
        tab(sales, 0);
        // The keyword matches only the product on the unpaid sale, P003.
        type(sales, R.id.et_keyword, "口红");
        settle();
        assertEquals(1, data(list).size());
        assertEquals("刘女士", text(row(list, 0), R.id.tv_name));

        RecyclerView recharges = page(docs, 1).findViewById(R.id.mRecyclerView);
        // The recharge page hides its search box.
        assertEquals(View.GONE, page(docs, 1).findViewById(R.id.fl_search).getVisibility());
        assertEquals(1, data(recharges).size());
        assertEquals("￥500.00", text(row(recharges, 0), R.id.tv_amount));
        assertEquals("已支付", text(row(recharges, 0), R.id.tv_status));
        RecyclerView cards = page(docs, 2).findViewById(R.id.mRecyclerView);
        assertEquals(1, data(cards).size());
        assertEquals("深层清洁10次卡", text(row(cards, 0), R.id.tv_goods_name));
        assertEquals("订单号：" + no[2], text(row(cards, 0), R.id.tv_no));
    }

    /**
     * Reverses one document of each kind from the list rows; each table records the reversal with
     * its own `orderstate` value.
     */
    @Test
    public void j71_reverseSaleRechargeAndCardOrders() throws Exception {
        Activity main = loginAs("13800000001");
        String[] no = documents();
        Activity docs = documentsScreen(main);
        RecyclerView sales = page(docs, 0).findViewById(R.id.mRecyclerView);
        tap(sales, 1, R.id.btn_back);
        Dialog confirm = dialog();
        assertEquals("是否确认撤单？", text(confirm, R.id.tv_title));
        // `tv_recharge` is the confirm button of the reversal dialog, and the paid sale's state
        // becomes 5.
        tap(confirm, R.id.tv_recharge);
        assertEquals(5, record("saleorders", "orderno", no[0]).getIntValue("orderstate"));
        assertEquals("已撤单", text(row(sales, 1), R.id.tv_status));

        RecyclerView recharges = page(docs, 1).findViewById(R.id.mRecyclerView);
        tap(recharges, 0, R.id.btn_back);
        Dialog reason = dialog();
        // Confirming with an empty reason is refused with a toast, and the dialog stays open.
        tap(reason, R.id.btn_confirm);
        assertEquals("请输入撤单原因", toast());
        assertTrue(reason.isShowing());
        type(reason, R.id.et_reason, "金额输错");
        tap(reason, R.id.btn_confirm);
        assertEquals("撤单成功", toast());
        JSONObject r = record("rechargeorders", "orderno", no[1]);
        assertEquals(3, r.getIntValue("orderstate"));
        assertEquals("金额输错", r.getString("unremark"));
        // After the 500 recharge is reversed, the customer's balance must be exactly 1200.
        assertEquals(1200.0, customer("13600000001").getDoubleValue("balance"), 0.001);
        assertEquals("已撤单", text(row(recharges, 0), R.id.tv_status));

        RecyclerView cards = page(docs, 2).findViewById(R.id.mRecyclerView);
        tap(cards, 0, R.id.btn_back);
        tap(dialog(), R.id.tv_recharge);
        assertEquals("撤单成功", toast());
        // A reversed card order gets state 4, and its row hides the reverse button so it cannot be
        // reversed twice.
        assertEquals(4, record("cardorders", "orderno", no[2]).getIntValue("orderstate"));
        assertEquals(View.GONE, row(cards, 0).findViewById(R.id.btn_back).getVisibility());
    }

    /**
     * Opens the paid sale's detail screen to copy its number, print it, and reverse it from there.
     */
    @Test
    public void j72_saleDocumentDetailCopyPrintReverse() throws Exception {
        Activity main = loginAs("13800000001");
        String[] no = documents();
        Activity docs = documentsScreen(main);
        tap(page(docs, 0).findViewById(R.id.mRecyclerView), 1, 0);
        Activity detail = next();
        assertEquals(StoreOrderDetailActivity.class, detail.getClass());
        assertEquals("陈小姐", text(detail, R.id.tv_name));
        assertEquals("已支付", text(detail, R.id.tv_status));
        assertEquals("订单号：" + no[0], text(detail, R.id.tv_no));
        // Two units of P001 at 128 make 256; 256 minus the shown discount of 12.80 leaves the
        // actual amount of 243.20.
        assertEquals("-￥12.80", text(detail, R.id.tv_discount));
        assertEquals("￥243.20", text(detail, R.id.tv_actual));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.layout_product)).getChildCount());

        tap(detail, R.id.ll_copy);
        assertEquals("复制成功", toast());
        ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts only the order number on the clipboard, as the first item's text.
        assertEquals(no[0], clip.getPrimaryClip().getItemAt(0).getText().toString());

        tap(detail, R.id.ll_print);
        // Printing is refused until a printer is bound through `connectPrinter`; after that the
        // printed text holds the order number and the product name.
        assertEquals("请先连接打印机", toast());
        PosprinterService.PrinterBinder printer = connectPrinter(main);
        tap(detail, R.id.ll_print);
        assertEquals("打印成功", toast());
        String printed = printed(printer);
        assertTrue(printed.contains("流水号:" + no[0]));
        assertTrue(printed.contains("玫瑰精华水"));

        // `ll_back` on the detail screen reverses the sale, finishes the screen and sets the same
        // state 5 as reversing from the list.
        detail.findViewById(R.id.ll_back).performClick();
        tap(dialog(), R.id.tv_recharge);
        assertEquals("撤单成功！", toast());
        assertTrue(detail.isFinishing());
        assertEquals(5, record("saleorders", "orderno", no[0]).getIntValue("orderstate"));
    }

    // ---- rules and branches ----

    @Test
    public void addScreensRefuseMissingFieldsAndServerRefusals() {
        // The product add screen checks its fields in a fixed order: name, category, code, price,
        // stock, and then the server check for a duplicate code. Each step fills only the field
        // that the previous toast asked for.
        Activity goods = catalogue();
        Activity add = addFrom(page(goods, 0), R.id.ll_goods);
        tap(add, R.id.btn_save);
        assertEquals("请输入产品名称", toast());
        type(add, R.id.et_name, "玫瑰精华水");
        tap(add, R.id.btn_save);
        assertEquals("请选择产品分类", toast());
        tap(add, R.id.ll_kind);
        Dialog kinds = dialog();
        tap(kinds, R.id.ll_add);
        // The category dialog refuses an empty name, and refuses a name that already exists.
        tap(kinds, R.id.btn_add);
        assertEquals("请输入分类的名称", toast());
        type(kinds, R.id.et_name, "护肤品");
        tap(kinds, R.id.btn_add);
        assertEquals("分类已存在", toast());
        tap(add, R.id.ll_kind);
        tap(dialog().findViewById(R.id.mRecyclerView), 0, 0);
        tap(add, R.id.btn_save);
        assertEquals("请输入商品编码", toast());
        type(add, R.id.et_code, "P001");
        // a lone decimal point is no price
        type(add, R.id.et_price, ".");
        tap(add, R.id.btn_save);
        assertEquals("请输入产品价格", toast());
        type(add, R.id.et_price, "99");
        tap(add, R.id.btn_save);
        assertEquals("请输入商品库存", toast());
        type(add, R.id.et_industry, "5");
        tap(add, R.id.btn_save);
        // The server refuses the existing code P001, the screen stays open, and master 10001 still
        // has exactly 3 products stored.
        assertEquals("商品编码已存在", toast());
        assertTrue(!add.isFinishing());
        assertEquals(3, server.store().table("products").stream().filter(o -> "10001".equals(o.getString("masterid"))).count());

        Activity card = addFrom(page(goods, 2), R.id.ll_card);
        type(card, R.id.et_name, "空卡");
        type(card, R.id.et_price, "100");
        type(card, R.id.et_limit, "12");
        tap(card, R.id.btn_save);
        // A card without bound projects is refused, both before the picker is opened and after
        // confirming it with nothing chosen.
        assertEquals("请选择添加卡项目", toast());
        tap(card, R.id.ll_add);
        tap(dialog(), R.id.btn_confirm);
        assertEquals("请选择添加卡项目", toast());
    }

    @Test
    public void projectDetailEditKeepsItOffSaleThenDeletes() {
        Activity goods = catalogue();
        View projects = page(goods, 1);
        RecyclerView list = projects.findViewById(R.id.mRecyclerView);
        tab(projects, 1);
        tap(list, 1, 0);
        Activity detail = next();
        assertEquals("芳香精油SPA", text(detail, R.id.tv_name));
        assertEquals("￥298.00", text(detail, R.id.tv_price));
        // Project details hide the stock line that products show.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_inventory).getVisibility());
        assertTrue(!detail.findViewById(R.id.iv_operate).isSelected());
        Activity edit = open(detail.findViewById(R.id.ll_change));
        assertEquals(ProjectAddActivity.class, edit.getClass());
        assertEquals("身体护理", text(edit, R.id.tv_kind));
        type(edit, R.id.et_price, "318");
        tap(edit, R.id.btn_save);
        assertEquals("修改成功", toast());
        JSONObject it = record("items", "itemcode", 4);
        assertEquals(318.0, it.getDoubleValue("itemprice"), 0.001);
        // After the edit, `state` stays 0, `deptcode` stays "102", and the detail price refreshes
        // to 318.
        assertEquals(0, it.getIntValue("state"));
        assertEquals("102", it.getString("deptcode"));
        assertEquals("￥318.00", text(detail, R.id.tv_price));
        tap(detail, R.id.ll_delete);
        assertEquals("删除成功", toast());
        // The list on tab 1 drops to one row.
        assertEquals(null, record("items", "itemcode", 4));
        assertEquals(1, data(list).size());
    }

    @Test
    public void cardTypeTabsShowOnlyForTheUpgradedVersion() {
        server.store().upgrade("10001");
        View cards = page(catalogue(), 2);
        assertEquals(View.VISIBLE, cards.findViewById(R.id.mIndicator).getVisibility());
        assertEquals(4, textViews(cards.findViewById(R.id.mIndicator)).size());
        tab(cards, 3);
        RecyclerView list = cards.findViewById(R.id.mRecyclerView);
        assertEquals(1, data(list).size());
        assertEquals("尊享储值卡", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void retailClerkManagesGoodsOnly() {
        Activity goods = menu(loginAs("13700000000"), 8);
        assertEquals(View.GONE, goods.findViewById(R.id.mIndicator).getVisibility());
        View page = page(goods, 0);
        assertEquals("抽纸(3包)", text(row(page.findViewById(R.id.mRecyclerView), 0), R.id.tv_name));
        page.findViewById(R.id.iv_add).performClick();
        assertEquals(View.GONE, dialog().findViewById(R.id.ll_project).getVisibility());
        assertEquals(View.GONE, dialog().findViewById(R.id.ll_card).getVisibility());
    }

    @Test
    public void rechargeReversalRefusedOnceTheMoneyIsSpent() throws Exception {
        Activity main = loginAs("13800000001");
        String[] no = documents();
        // Five units of P002 are paid from the wallet with the pay password, which lowers the
        // balance the recharge added.
        String spend = sale("13600000001", "P002", 5);
        api("saleorderpayment", "orderno", spend, "paytype", "wallet", "paypassword", "123456");
        RecyclerView recharges = page(documentsScreen(main), 1).findViewById(R.id.mRecyclerView);
        tap(recharges, 0, R.id.btn_back);
        type(dialog(), R.id.et_reason, "退款");
        tap(dialog(), R.id.btn_confirm);
        // The server refuses the reversal, so the recharge keeps state 2 and its row still shows
        // the paid label.
        assertEquals("余额不足，不能撤单", toast());
        assertEquals(2, record("rechargeorders", "orderno", no[1]).getIntValue("orderstate"));
        assertEquals("已支付", text(row(recharges, 0), R.id.tv_status));
    }
}
