package com.drarino.gm.mall.model;

import com.drarino.gm.app.model.BaseResponseModel;

import java.util.List;

/**
 * Reply listing the goods of the jewellery mall.
 */
public class MallModel extends BaseResponseModel {

    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    /**
     * One mall good. The prices are doubles because they are shown with %.2f.
     */
    public static class GoodsListBean {

        private String goodsId;
        private String name;
        private double nowPrice;
        private double oldPrice;
        private String picPath;

        public String getGoodsId() {
            return goodsId;
        }

        public String getName() {
            return name;
        }

        public double getNowPrice() {
            return nowPrice;
        }

        public double getOldPrice() {
            return oldPrice;
        }

        public String getPicPath() {
            return picPath;
        }
    }
}
