/*
 * Gson target for the search reply. It has no success flag, so callers can only check userList,
 * which is null when the key is missing.
 */
package com.norvomex.app.quannei.domain;

import java.util.List;

/**
 * findUserByName 返回的搜索结果
 */
public class SearchUserResult {

    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    /**
     * Keys are matched by name, so portraiturl and sexorientation are all lower-case here, unlike
     * the camel-case names in FollowListResult.
     */
    public static class UserListBean {
        private int id;
        private String nickname;
        private String portraiturl;
        private int age;
        private int weight;
        private int gender;
        private int sexorientation;
        private double height;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortraiturl() {
            return portraiturl;
        }

        public int getAge() {
            return age;
        }

        public int getWeight() {
            return weight;
        }

        public int getGender() {
            return gender;
        }

        public int getSexorientation() {
            return sexorientation;
        }

        public double getHeight() {
            return height;
        }
    }
}
