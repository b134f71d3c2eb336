/*
 * Gson fills this from the loadUserInfo reply, and MainActivity reads user.iconRelation and
 * user.iconUserEdit from it to open the label screen. Every field is private and read-only, set by
 * name from the JSON keys. Renaming a field therefore breaks its mapping without an error and
 * leaves it at its default value.
 */
package com.norvomex.app.quannei.domain;

import java.util.List;

/**
 * loadUserInfo 返回的用户信息：用户资料、照片墙、距离（米）和是否已关注
 */
public class UserInfo {

    private UserBean user;
    /**
     * Null when the reply has no such key. The getter then returns null, not an empty list.
     */
    private List<ZhaopianqiangBean> zhaopianqiang;
    /**
     * A double here, while AroundUsers holds its distance in an int.
     */
    private double distance;
    /**
     * false both when the user is not followed and when the key is missing.
     */
    private boolean follow;

    public UserBean getUser() {
        return user;
    }

    public List<ZhaopianqiangBean> getZhaopianqiang() {
        return zhaopianqiang;
    }

    public double getDistance() {
        return distance;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * 用户资料。gender、sexOrientation、relationship 为从1开始的编码，0表示未设置
     */
    public static class UserBean {
        private int id;
        private String nickname;
        private String portraitUrl;
        private int gender;
        private int sexOrientation;
        private int relationship;
        private int age;
        private int weight;
        private double height;
        /**
         * A plain string, not a date. No format is checked here.
         */
        private String birthday;
        private String province;
        private String city;
        private String provinceHome;
        private String cityHome;
        private String sign;
        private String starSign;
        /**
         * Both are kept as raw strings, and MainActivity passes them to EditLabelActivity
         * unchanged.
         */
        private String iconRelation;
        private String iconUserEdit;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortraitUrl() {
            return portraitUrl;
        }

        public int getGender() {
            return gender;
        }

        public int getSexOrientation() {
            return sexOrientation;
        }

        public int getRelationship() {
            return relationship;
        }

        public int getAge() {
            return age;
        }

        public int getWeight() {
            return weight;
        }

        public double getHeight() {
            return height;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getProvinceHome() {
            return provinceHome;
        }

        public String getCityHome() {
            return cityHome;
        }

        public String getSign() {
            return sign;
        }

        public String getStarSign() {
            return starSign;
        }

        public String getIconRelation() {
            return iconRelation;
        }

        public String getIconUserEdit() {
            return iconUserEdit;
        }
    }

    /**
     * 照片墙中的一张图片
     */
    public static class ZhaopianqiangBean {
        /**
         * A String here while UserBean.id is an int. This matches PicsWallBean, whose id is also a
         * String.
         */
        private String id;
        private String path;
        private String filename;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        public String getFilename() {
            return filename;
        }
    }
}
