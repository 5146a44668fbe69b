/*
 * Response bean for the product list: besides one page of products, data carries several counts as
 * strings, and each product entry holds its name, id, price, rebate amount, creation date and two
 * further text fields.
 */
package com.norbeto.ydw.newbean;

import java.util.List;

public class ProductListResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String orderCount;
        public String productCount;
        public String recommendCount;
        public String myproduct;

        public List<ProductListBean> productList;

        public class ProductListBean {
            public String productName;
            public String productId;
            public String price;
            public String rebatesAmount;
            public String createdDate;
            public String guig;
            public String scqy;
        }
    }
}
