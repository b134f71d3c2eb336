/*
 * Read-only holder that Gson fills from the reply. Fields are matched by name, so they must keep
 * the server's spelling, such as portraiturl and sexorientation.
 */
package com.norvomex.app.quannei.domain;

import java.util.List;

/**
 * loadUsers 返回的附近的人，distance 单位为米
 */
public class AroundUsers {

    /**
     * Null when the reply has no userList key.
     */
    private List<UserListBean> userList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class UserListBean {
        /**
         * Numeric keys missing from the reply stay 0.
         */
        private int id;
        private String nickname;
        private String portraiturl;
        private int sexorientation;
        private int gender;
        private int age;
        private int distance;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPortraiturl() {
            return portraiturl;
        }

        public int getSexorientation() {
            return sexorientation;
        }

        public int getGender() {
            return gender;
        }

        public int getAge() {
            return age;
        }

        public int getDistance() {
            return distance;
        }
    }
}
