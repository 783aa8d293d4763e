/*
 * Order data that the game fills in and the server completes. The game sets the amount and product
 * before paying, and handle later copies in the order id from the server's parsed reply.
 */
package com.dj.tools.manager;

import com.dj.tools.utils.DJ_ResponseResultVO;

/**
 * <p>类描述:充值参数，金额以百分之一为单位（600即6元）</p>
 */
public class DJ_PayParams {

    /**
     * Amount in hundredths, e.g. 600 stands for 6. DJ_HttpUtils.getPayInfoRequest sends it as the
     * decimal string "600".
     */
    private int amount;
    private String productId;
    private String orderId;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * <p>方法描述:取服务器下单返回的订单号</p>
     */
    public void handle(DJ_ResponseResultVO responseVo) {
        // Only orderId is copied from the reply. A null responseVo throws NullPointerException.
        this.orderId = responseVo.orderId;
    }

    @Override
    public String toString() {
        return "DJ_PayParams{amount=" + amount + ", productId=" + productId + ", orderId=" + orderId + "}";
    }
}
