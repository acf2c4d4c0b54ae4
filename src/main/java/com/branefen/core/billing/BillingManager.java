package com.branefen.core.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.DeviceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.JsonUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ResourceUtil;
import com.prinodor.exemplifiedstakeskbvvx.unopenedtatic.ToastUtil;
import com.prinodor.geographersdiwwk.alarmedntity.ProductCache;
import com.prinodor.geographersdiwwk.alarmedntity.ProductDetail;
import com.prinodor.geographersdiwwk.alarmedntity.ProductInfo;
import com.prinodor.geographersdiwwk.hencedutil.SessionManager;
import com.branefen.core.dialog.DialogManager;
import com.prinodor.geographersdiwwk.sdkhttp.SdkDataSubmit;
import com.branefen.core.center.module.impl.ServerApi;
import com.branefen.core.order.OrderInfo;
import com.branefen.core.order.OrderStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered as both the purchase listener and the connection listener of the shared client, so
 * purchase results and setup events arrive on whichever instance initBilling was called on.
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Used as the log tag for every message in this class and exposed through getTag.
     */
    private static String TAG = "Wretcheding";
    /**
     * Static, so every instance shares one client; it stays null until initBilling runs, and most
     * methods check it before use.
     */
    private static BillingClient billingClient = null;
    /**
     * Kept so later initBilling and clearListener calls can change the listener on the builder;
     * the client already built from it is not rebuilt in those paths.
     */
    private static BillingClient.Builder billingClientBuilder = null;
    //单例模式
    private static BillingManager instance = null;

    /**
     * Set to true by onPurchasesUpdated on a successful result with a non-null list; within this
     * class it only changes through setPurchasing.
     */
    private boolean purchasing = false;

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns true only when the client exists and is ready. When the client exists but is not
     * ready, it starts a connection with this object as the listener and returns false at once,
     * because the outcome arrives later in onBillingSetupFinished, so callers must try again
     * afterwards.
     */
    private boolean ensureConnected() {
        if (billingClient == null) {
            Log.i(TAG, "clwuyStartConnection  mBillingClient null");
            return false;
        } else if (!billingClient.isReady()) {
            Log.i(TAG, "clwuyStartConnection !mBillingClient.isReady()");
            billingClient.startConnection(this);
            return false;
        }

        return true;
    }

    /**
     * Lazily creates the one shared instance on the first call and returns that same object on
     * every later call.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    //默认isReady为false,初始化失败
    public static boolean isClientReady() {
        // False before initBilling has built the client and also while a connection started by
        // ensureConnected is still pending.
        return (billingClient != null && billingClient.isReady());
    }

    /**
     * Fills ProductCache from the session's product list and then asks Play for details that
     * replace the server prices with store-formatted ones. An empty or missing list stops the
     * method before any cache write.
     */
    public void loadProductInfo() {
        List<ProductInfo.ProductInfoItem> Product_list = SessionManager.getInstance().getProductItems();

        if (Product_list == null || Product_list.size() <= 0) {
            Log.i(TAG, "getProductIdListInfo Product_list= null");
            return;
        }

        //初始化商品价格
        for (ProductInfo.ProductInfoItem product : Product_list) {
            // Null entries are skipped in both passes, so they never reach the cache or the query.
            if (product == null) continue;
            String productId = product.getProductId();
            // The first pass writes the raw server price even when the billing client is null, so
            // a display price exists without Play.
            ProductCache.getInstance().getPriceMap().put(productId, product.getPrice());
        }

        // Without a client, the cache keeps only the raw prices from the first pass and no entries
        // are created.
        if (billingClient == null) {
            Log.i(TAG, "getProductIdListInfo mBillingClient null");
            return;
        }

        // The second pass builds one cache entry per product and collects the ids that will be
        // queried.
        ArrayList<String> skuList = new ArrayList<>();
        for (ProductInfo.ProductInfoItem product : Product_list) {
            if (product == null) continue;

            String productId = product.getProductId();
            Log.i(TAG, "getProductIdListInfo productId =" + productId);
            skuList.add(productId);

            ProductCache.ProductCacheEntry entry = new ProductCache.ProductCacheEntry();
            entry.setProductId(productId);
            entry.setPrice(product.getPrice());
            entry.setAmount(product.getAmount());
            ProductCache.getInstance().getEntryMap().put(productId, entry);
            // Overwrites the first-pass price with a dollar prefix; for example, a server price of
            // 0.99 is shown as $0.99 until Play answers.
            ProductCache.getInstance().getPriceMap().put(productId, "$" + product.getPrice());
        }

        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        // With at least one valid id, one query covers every product as an in-app type.
        if (skuList.size() > 0) {
            for (String sku : skuList) {
                productList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP).build());
            }
            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(productList)
                            .build();

            // The callback runs asynchronously; it looks entries up by the ids Play returns, which
            // are the ids sent in the query.
            billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                    new ProductDetailsResponseListener() {
                        // The result of queryProductDetailsAsync is returned via the
                        // ProductDetailsResponseListener.
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult,
                                                             List<ProductDetails> details) {
                            // check billingResult
                            // process returned productDetailsList
                            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null) {
                                // A failed response or a null list leaves the dollar-prefixed
                                // server prices in place.
                                Log.v(TAG, "getProductIdListInfo onSkuDetailsResponse 查下失败" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                                return;
                            }
                            Log.i(TAG, "getProductIdListInfo onSkuDetailsResponse size=" + details.size());

                            try {
                                if (details.size() > 0) {
                                    for (ProductDetails sku : details) {
                                        String productId = sku.getProductId();

                                        // Play reports prices in micros, one millionth of a
                                        // currency unit, so 990000 micros means 0.99.
                                        ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = sku.getOneTimePurchaseOfferDetails();
                                        //金额 单位micro
                                        long priceMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                                        //货币代码
                                        String currencyCode = "" + oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                                        //格式化价格
                                        String price = oneTimePurchaseOfferDetails.getFormattedPrice();

                                        // Store title, description, currency and formatted price
                                        // are copied onto the entry created in the second pass.
                                        ProductCache.getInstance().getEntryMap().get(productId).setFormattedPrice(price);
                                        ProductCache.getInstance().getEntryMap().get(productId).setCurrencyCode(currencyCode);
                                        ProductCache.getInstance().getEntryMap().get(productId).setTitle(sku.getTitle());
                                        ProductCache.getInstance().getEntryMap().get(productId).setDescription(sku.getDescription());
                                        ProductCache.getInstance().getEntryMap().get(productId).setPriceAmountMicros(priceMicros);
                                        // If Play gives no formatted price, the raw server price
                                        // from the entry is used, without the dollar prefix;
                                        // otherwise the store-formatted string replaces it.
                                        if (TextUtils.isEmpty(price)) {
                                            ProductCache.getInstance().getPriceMap().put(productId, ProductCache.getInstance().getEntryMap().get(productId).getPrice());
                                        } else {
                                            ProductCache.getInstance().getPriceMap().put(productId, price);
                                        }
                                    }
                                    Log.i(TAG, "getProductIdListInfo setinfomap fin");
                                    // Set only after every returned product has been applied, and
                                    // only when Play returned at least one product.
                                    SessionManager.getInstance().showCount = 2;
                                } else {
                                    Log.v(TAG, "getProductIdListInfo code=" + billingResult.getResponseCode() + "msg=" + billingResult.getDebugMessage());
                                }
                            } catch (Throwable e) {
                                // Any exception while applying details is logged, and entries
                                // already updated keep their new values.
                                Log.e(TAG, "getProductIdListInfo onSkuDetailsResponse e=" + e.toString());
                            }
                        }
                    });
        } else {
            Log.i(TAG, "skuList = null");
        }
    }

    /**
     * Exposes the flag that onPurchasesUpdated sets after a successful result.
     */
    public boolean isPurchasing() {
        return purchasing;
    }

    /**
     * Only logs the disconnect; the next reconnect happens when initBilling or queryPurchases
     * calls ensureConnected again.
     */
    @Override
    public void onBillingServiceDisconnected() {
        Log.v(TAG, "初始化失败:onBillingServiceDisconnected");
        //连接失败
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // On a null or non-OK setup result, the pending pay state in InAppPayManager is reset
        // before the method returns.
        if (
                billingResult == null || billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            InAppPayManager.getInstance().resetPayState();
            //连接失败
            Log.v(TAG, "startConnection:onSetupFail:code=" + billingResult.getResponseCode() + ",msg= " + billingResult.getDebugMessage());
            return;
        }
        //连接成功
        Log.v(TAG, "初始化成功:onBillingSetupFinished");

    }

    /**
     * Called by the client with the result of launchBillingFlow. The pay state is reset first on
     * every result, success or not.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        InAppPayManager.getInstance().resetPayState();

        if (
                billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            // Marks a purchase as in progress before each returned purchase is handled.
            setPurchasing(true);
            for (Purchase purchase : list) {
                String recepitString = purchase.getOriginalJson();
                String signString = purchase.getSignature();
                String purchaseToken = purchase.getPurchaseToken();
                String tempChargeNum = purchase.getAccountIdentifiers().getObfuscatedProfileId();

                //检查本地是否有orderid
                OrderInfo orderBaseInfo = OrderStore.getInstance().findOrder(tempChargeNum);
                // A known order gets the receipt, signature and token, is written back with
                // updateOrder and is sent for verification.
                if (orderBaseInfo != null) {
                    Log.v(TAG, "onPurchasesUpdated orderBaseInfo != null");
                    orderBaseInfo.setOriginalJson(recepitString);
                    orderBaseInfo.setSignature(signString);
                    orderBaseInfo.setPurchaseToken(purchaseToken);
                    OrderStore.getInstance().updateOrder(orderBaseInfo);
                    ServerApi.verifyPurchase(SessionManager.getInstance().getActivity(), orderBaseInfo);
                } else {
                    Log.v(TAG, "onPurchasesUpdated orderBaseInfo == null");
                    //本地没有orderid
                    OrderInfo orderInfo = new OrderInfo();
                    // With no local match, a new order is created from the returned id and receipt
                    // data, stored and sent for verification.
                    orderInfo.setOrderId(tempChargeNum);
                    orderInfo.setOriginalJson(recepitString);
                    orderInfo.setSignature(signString);
                    orderInfo.setPurchaseToken(purchaseToken);
                    OrderStore.getInstance().addOrder(orderInfo);
                    ServerApi.verifyPurchase(SessionManager.getInstance().getActivity(), orderInfo);
                    // Reassigned so the tracking event below reads the order that was just
                    // created.
                    orderBaseInfo = orderInfo;
                }
                String paySuccess = SessionManager.getInstance().getActivity().getString(ResourceUtil.getResourceId(SessionManager.getInstance().getActivity(), "string", "twoarpg_recharge_success"));
                // A success toast is shown for each purchase in the list.
                ToastUtil.show(SessionManager.getInstance().getActivity(), paySuccess);

                HashMap<String, String> map = new HashMap<>();
                // A callback value of 0 is tracked with the product and order ids of each
                // purchase.
                map.put("billing_callback", "0");
                map.put("productid", orderBaseInfo.getProductId());
                map.put("order_id", orderBaseInfo.getOrderId());
                SdkDataSubmit.trackInstall(map);
            }
        } else {
            //如果是用户取消,非用户取消订单失败
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                OrderInfo orderBaseInfo = OrderStore.getInstance().findOrder(InAppPayManager.getInstance().pendingOrder);
                OrderStore.getInstance().removeOrder(orderBaseInfo);
            }

            // A user cancel shows only the cancel toast and sends no error report.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                //支付取消
                String payCancel = SessionManager.getInstance().getActivity().getString(ResourceUtil.getResourceId(SessionManager.getInstance().getActivity(), "string", "twoarpg_recharge_cancel"));
                ToastUtil.show(SessionManager.getInstance().getActivity(), payCancel);
            } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                //支付失败
                Log.v(TAG, "onPurchasesUpdated responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());

                // With an empty debug message, only the response code is shown and no tracking
                // event is sent; otherwise a callback value of -1 is tracked with the reason, and
                // the toast includes the message.
                if (TextUtils.isEmpty(billingResult.getDebugMessage())) {
                    ToastUtil.show(SessionManager.getInstance().getActivity(), "responseCode:" + billingResult.getResponseCode());
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("billing_callback", "-1");
                    map.put("reason", billingResult.getDebugMessage());
                    SdkDataSubmit.trackInstall(map);
                    ToastUtil.show(SessionManager.getInstance().getActivity(), "responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
                }
                // Each non-OK result other than a cancel is reported to the server under the pay
                // error tag.
                ServerApi.submitClientError("onPurchasesUpdated responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage(), InAppPayManager.payErrorTag);
            }
            // Logged for every result that reaches this branch, including an OK result with a null
            // list.
            Log.i(TAG, "0购买失败,responseCode:" + billingResult.getResponseCode() + ",msg:" + billingResult.getDebugMessage());
        }
    }

    // 初始化
    public void initBilling(Activity activity) {
        // The client is built only on the first call, with pending purchases enabled and this
        // object as listener; later calls only set the listener on the stored builder. Right after
        // building, the client is not ready, so ensureConnected starts the connection and setup is
        // reported to onBillingSetupFinished.
        Log.i(TAG, "InitBilling");
        if (billingClient == null) {
            billingClientBuilder = BillingClient.newBuilder(activity);
            billingClient = billingClientBuilder.setListener(this)
                    .enablePendingPurchases()
                    .build();
        } else {
            billingClientBuilder.setListener(this);
        }
        ensureConnected();
    }

    public void queryInventoryInapp(Activity activity) {
        // Replays owned in-app purchases that may not have been verified or consumed yet.
        queryPurchases(activity, BillingClient.ProductType.INAPP);
    }


    /**
     * Clears the listener on the stored builder only; nothing happens if initBilling has never
     * run.
     */
    public void clearListener(Activity activity) {
        if (billingClientBuilder != null) {
            billingClientBuilder.setListener(null);
        }
    }

    // 查询商品信息在买的时候
    public void queryInventory(Activity activity, OrderInfo orderBaseInfo) {
        // Precondition: a non-null order with a product id; otherwise the method returns without
        // resetting pay state or dismissing any dialog.
        if (orderBaseInfo == null || TextUtils.isEmpty(orderBaseInfo.getProductId())) {
            Log.i(TAG, "queryInventory mParamsTemp or productid null");
            return;
        }
        Log.i(TAG, "queryInventory productId=" + orderBaseInfo.getProductId());
        if (billingClient == null) {
            Log.i(TAG, "queryInventory mBillingClient null");
            // Unlike the precondition failure, a missing client also resets the pending pay state.
            InAppPayManager.getInstance().resetPayState();
            return;
        }

        // Only the order's single product is queried, as an in-app type.
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder()
                .setProductId(orderBaseInfo.getProductId())
                .setProductType(BillingClient.ProductType.INAPP).build());

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult,
                                                         List<ProductDetails> list) {
                        // The loading dialog is removed on every response before the result is
                        // checked.
                        DialogManager.getInstance().removeLoadingDialog();
                        // A failed query or a null list resets pay state, tracks -2 with the
                        // reason and reports the error, so no purchase flow starts.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                            Log.v(TAG, "onSkuDetailsResponse 查询失败+" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                            InAppPayManager.getInstance().resetPayState();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("get_iap_product_info", "-2");
                            map.put("productid", orderBaseInfo.getProductId());
                            map.put("order_id", orderBaseInfo.getOrderId());
                            map.put("reason", billingResult.getDebugMessage());
                            SdkDataSubmit.trackInstall(map);
                            ServerApi.submitClientError("onSkuDetailsResponse 查询失败+" + billingResult.getResponseCode() + " " + billingResult.getDebugMessage(), InAppPayManager.payErrorTag);

                            return;
                        }
                        Log.i(TAG, "queryInventory onSkuDetailsResponse size=" + list.size());
                        // Each returned product saves its details and launches a billing flow;
                        // since one id was requested, this normally means one launch.
                        if (list.size() > 0) {
                            for (ProductDetails sku : list) {
                                String productId = sku.getProductId();
                                //收集 json
                                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = sku.getOneTimePurchaseOfferDetails();

                                String price = oneTimePurchaseOfferDetails.getFormattedPrice();
                                String title = sku.getTitle();
                                // Micros are turned into a string, so 990000 becomes "990000" in
                                // the saved JSON.
                                String priceAmountMicros = "" + oneTimePurchaseOfferDetails.getPriceAmountMicros();
                                String priceCurrencyCode = "" + oneTimePurchaseOfferDetails.getPriceCurrencyCode();

                                ProductDetail productDetail = new ProductDetail();
                                productDetail.setId(productId);
                                productDetail.setPrice(price);
                                productDetail.setTitle(title);
                                productDetail.setPrice_amount(priceAmountMicros);
                                productDetail.setPrice_currency_code(priceCurrencyCode);

                                // The product details are saved on the order as JSON and persisted
                                // before the flow starts, so they are stored when the purchase
                                // result returns.
                                orderBaseInfo.setProductDetail(JsonUtil.toJson(productDetail).toString());
                                OrderStore.getInstance().updateOrder(orderBaseInfo);

                                // Goes through the singleton from getInstance, so the flow runs on
                                // the shared instance.
                                launchBillingFlowFrom(getInstance(), activity, orderBaseInfo, sku);

                                HashMap<String, String> map = new HashMap<>();
                                map.put("get_iap_product_info", "0");
                                map.put("productid", productId);
                                map.put("order_id", orderBaseInfo.getOrderId());
                                SdkDataSubmit.trackInstall(map);
                            }
                        } else {
                            //没查到商品信息
                            InAppPayManager.getInstance().resetPayState();
                            // An OK response with no products shows the response code, tracks -1
                            // and reports the error after the pay state is reset.
                            ToastUtil.show(activity, "code=" + billingResult.getResponseCode() + "msg=" + billingResult.getDebugMessage());
                            HashMap<String, String> map = new HashMap<>();
                            map.put("get_iap_product_info", "-1");
                            map.put("productid", orderBaseInfo.getProductId());
                            map.put("order_id", orderBaseInfo.getOrderId());
                            SdkDataSubmit.trackInstall(map);
                            ServerApi.submitClientError("code=" + billingResult.getResponseCode() + "msg=" + billingResult.getDebugMessage(), InAppPayManager.payErrorTag);
                        }
                    }
                });
    }

    /**
     * Static entry point that forwards to the private launchBillingFlow on the given manager.
     */
    public static void launchBillingFlowFrom(BillingManager billingManager, Activity activity, OrderInfo orderBaseInfo, ProductDetails sku) {
        billingManager.launchBillingFlow(activity, orderBaseInfo, sku);
    }

    //去支付
    private void launchBillingFlow(Activity activity, OrderInfo orderBaseInfo, ProductDetails sku) {
        // Play needs ProductDetails from an earlier queryProductDetailsAsync call, which
        // queryInventory supplies.
        ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(sku)
                        .build()
        );


        String tempTradeNum = DeviceUtil.getAccountId(SessionManager.getInstance().getApplication());
        String tempChargeNum = orderBaseInfo.getOrderId();

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(tempTradeNum)
                .setObfuscatedProfileId(tempChargeNum)
                .build();

        // Opens the Play purchase screen; the outcome is delivered later to onPurchasesUpdated and
        // is not read here.
        billingClient.launchBillingFlow(activity, billingFlowParams);

    }

    // 查询消耗品
    private void queryPurchases(Activity activity, String SkuType) {
        // Errors thrown while checking the client or starting the query are caught here, so
        // callers never see them.
        try {
            if (billingClient == null) {
                Log.v(TAG, "queryPurchases mBillingClient null");
                return;
            }

            // When the client is not ready, a connection is started and the method returns; the
            // caller has to run the query again after setup.
            if (!billingClient.isReady()) {
                ensureConnected();
                Log.v(TAG, "queryPurchases !mBillingClient.isReady()");
                return;
            }
            // The query always uses the in-app product type.
            billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult purchasesResult, List<Purchase> purchases) {

                            // A non-OK response is logged and reported, while an OK response with
                            // no purchases is only logged.
                            if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (purchases != null && purchases.size() > 0) {
                                    for (Purchase purchase : purchases) {

                                        String recepitString = purchase.getOriginalJson();
                                        String signString = purchase.getSignature();
                                        String purchaseToken = purchase.getPurchaseToken();

                                        // A purchase with no order id is passed whole to
                                        // fetchOrderPreReg and is not matched against local
                                        // orders.
                                        if (TextUtils.isEmpty(purchase.getOrderId())) {
                                            ServerApi.fetchOrderPreReg(SessionManager.getInstance().getActivity(), purchase);

                                        } else {
                                            // Matching uses the profile id set at launch, the same
                                            // way onPurchasesUpdated does.
                                            String tempChargeNum = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                                            // Logs only the first product id of the purchase.
                                            Log.i(TAG, "queryPurchases temporderid =" + tempChargeNum + " " + purchase.getSkus().get(0));
                                            OrderInfo orderInfo = OrderStore.getInstance().findOrder(tempChargeNum);
                                            if (orderInfo != null) {
                                                // A found order gets the receipt, signature and
                                                // token set on it and is sent for verification; only
                                                // a new order is passed to addOrder.
                                                orderInfo.setOriginalJson(recepitString);
                                                orderInfo.setSignature(signString);
                                                orderInfo.setPurchaseToken(purchaseToken);
                                                ServerApi.verifyPurchase(SessionManager.getInstance().getActivity(), orderInfo);
                                            } else {
                                                //本地没有orderid
                                                OrderInfo newOrder = new OrderInfo();
                                                // With no local match, a new order is built from the
                                                // returned id and receipt data, stored and verified.
                                                newOrder.setOrderId(tempChargeNum);
                                                newOrder.setOriginalJson(recepitString);
                                                newOrder.setSignature(signString);
                                                newOrder.setPurchaseToken(purchaseToken);
                                                OrderStore.getInstance().addOrder(newOrder);
                                                ServerApi.verifyPurchase(SessionManager.getInstance().getActivity(), newOrder);
                                            }
                                        }
                                    }

                                    Log.v(TAG, "queryPurchases purchases.size=" + purchases.size());
                                } else {
                                    Log.v(TAG, "queryPurchases purchases.size 0");
                                }
                            } else {
                                Log.v(TAG, "queryPurchases purchasesResult null");
                                ServerApi.submitClientError("queryPurchases purchasesResult null", InAppPayManager.payErrorTag);
                            }
                        }
                    }
            );
        } catch (Throwable e) {

        }
    }

    // 消耗
    public void consumePurchase(OrderInfo orderInfo, boolean isRemove) {
        // When isRemove is true, the order is removed from the store by its local id first, even
        // if the client is not ready and the consume never runs.
        if (isRemove) {
            OrderStore.getInstance().removeOrder(OrderStore.getInstance().findByLocalId(orderInfo.getLocalId()));
        }

        // No consume call is made unless the client exists and is ready.
        if (!isClientReady()) {
            Log.v(TAG, "consume ！isReady()");
            return;
        }

        // Consume Ready.
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(orderInfo.getPurchaseToken())
                        .build();

        // Consumption is keyed only by the purchase token stored on the order.
        Log.i(TAG, "consume  start isRemove=" + isRemove);

        // Both outcomes are tracked with the order's product and order ids; a failure also sends
        // the reason and an error report, and the stored order is not touched in either case.
        billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("billing_consume", "0");
                    map.put("productid", orderInfo.getProductId());
                    map.put("order_id", orderInfo.getOrderId());
                    SdkDataSubmit.trackInstall(map);
                    Log.v(TAG, "consumeAsync  success code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
                } else {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("billing_consume", "-1");
                    map.put("reason", billingResult.getDebugMessage());
                    map.put("productid", orderInfo.getProductId());
                    map.put("order_id", orderInfo.getOrderId());
                    SdkDataSubmit.trackInstall(map);
                    Log.v(TAG, "consumeAsync  fail code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage());
                    ServerApi.submitClientError("consumeAsync  fail code = " + billingResult.getResponseCode() + " ,  msg = " + billingResult.getDebugMessage(), InAppPayManager.payErrorTag);

                }
            }
        });
    }

    /**
     * Sets the flag read by isPurchasing; onPurchasesUpdated calls it with true.
     */
    public void setPurchasing(boolean purchasing) {
        this.purchasing = purchasing;
    }
}
