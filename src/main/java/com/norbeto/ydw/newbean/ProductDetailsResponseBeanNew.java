/*
 * Response bean for one product's details, returned as flat strings under data, including name,
 * internal name, default price, wholesale price and platform rebate amount.
 */
package com.norbeto.ydw.newbean;

public class ProductDetailsResponseBeanNew extends BaseResponseBeanNew {

    public DataBean data;

    public class DataBean {
        public String productName;
        public String internalName;
            public String defaultPrice;
            public String rebatesAmountPlatform;
        public String pzwh;
        public String guig;
        public String scqy;
        public String gyqy;
        public String wholesalePrice;
        }
}
