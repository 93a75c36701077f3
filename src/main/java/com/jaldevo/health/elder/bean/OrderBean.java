/*
 * Read-only order record with order number, status codes, recipient, products and a price
 * breakdown. It also holds the stream number and four timestamps, from order through completion.
 */
package com.jaldevo.health.elder.bean;

import java.util.List;

/**
 * 订单
 */
public class OrderBean {

    private int id;
    private String order_no;
    /**
     * status and pay_status are separate int codes, and their values are not defined in this
     * class.
     */
    private int status;
    private int pay_status;
    private String name;
    private String mobile;
    private String address;
    private List<ProductBean> products;
    /**
     * number is stored on its own, so it is not derived from the size of products.
     */
    private int number;  //商品数量
    /**
     * All money fields are strings, and nothing here recomputes total_price or real_price from
     * product_price, freight and preferential_price. Callers that need sums must parse the values,
     * for example with BigDecimal to avoid floating-point rounding.
     */
    private String product_price;
    private String freight;
    private String preferential_price;
    private String total_price;
    private String real_price;
    private String receive_way;
    private String stream_no;  //物流单号
    private String order_at;
    private String pay_at;
    private String delivery_at;
    private String completion_at;

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return order_no;
    }

    public int getStatus() {
        return status;
    }

    public int getPayStatus() {
        return pay_status;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    public int getNumber() {
        return number;
    }

    public String getProductPrice() {
        return product_price;
    }

    public String getFreight() {
        return freight;
    }

    public String getPreferentialPrice() {
        return preferential_price;
    }

    public String getTotalPrice() {
        return total_price;
    }

    public String getRealPrice() {
        return real_price;
    }

    public String getReceiveWay() {
        return receive_way;
    }

    public String getStreamNo() {
        return stream_no;
    }

    public String getOrderAt() {
        return order_at;
    }

    public String getPayAt() {
        return pay_at;
    }

    public String getDeliveryAt() {
        return delivery_at;
    }

    public String getCompletionAt() {
        return completion_at;
    }
}
