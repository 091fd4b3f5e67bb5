/*
 * Holds an app name plus a page-display configuration kept as a raw string, and defines the nested
 * classes that configuration maps onto. CustomConfig splits into a MyPage and a TaskPage, and each
 * leaf such as OpenDoor or TaskBanner is an empty subclass of DisplayItem. Every configurable
 * element therefore carries the same two values, a visibility flag and a label. All classes are
 * plain Serializable holders with no logic, so any nested field may be null when the source leaves
 * it out.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;

/**
 * 应用配置：应用名与页面元素显示配置（customConfig为内嵌的JSON字符串，解析为CustomConfig）
 */
public class AppConfigBean implements Serializable {

    private String appName;
    /**
     * No method in this class turns this string into a CustomConfig; that conversion has to happen
     * wherever the string is read.
     */
    private String customConfig;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(String customConfig) {
        this.customConfig = customConfig;
    }

    /**
     * 一个可配置的页面元素：是否显示及显示名称
     */
    public static class DisplayItem implements Serializable {
        /**
         * Primitive boolean, so a flag missing from the source reads as false, the same as an
         * explicit false.
         */
        private boolean display;
        private String displayName;

        public boolean getDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * Root of the parsed display configuration; either page may be null when the source omits it,
     * so callers must check each level before descending.
     */
    public static class CustomConfig implements Serializable {
        private MyPage myPage;
        private TaskPage taskPage;

        public MyPage getMyPage() {
            return myPage;
        }

        public void setMyPage(MyPage myPage) {
            this.myPage = myPage;
        }

        public TaskPage getTaskPage() {
            return taskPage;
        }

        public void setTaskPage(TaskPage taskPage) {
            this.taskPage = taskPage;
        }

        /**
         * "我的"页
         */
        public static class MyPage implements Serializable {
            /**
             * Groups the settings-page entries with the open-door entry; each is read
             * independently and either may be null.
             */
            private SettingPage settingPage;
            private OpenDoor openDoor;

            public SettingPage getSettingPage() {
                return settingPage;
            }

            public void setSettingPage(SettingPage settingPage) {
                this.settingPage = settingPage;
            }

            public OpenDoor getOpenDoor() {
                return openDoor;
            }

            public void setOpenDoor(OpenDoor openDoor) {
                this.openDoor = openDoor;
            }

            /**
             * OpenDoor adds no fields; the distinct type only records which element the inherited
             * flag and label belong to.
             */
            public static class OpenDoor extends DisplayItem {
            }

            /**
             * 设置页
             */
            public static class SettingPage implements Serializable {
                /**
                 * Three entries on the settings page, each a DisplayItem subtype with its own flag
                 * and label.
                 */
                private MyAbout myAbout;
                private MyAboutProtocol myAboutProtocol;
                private MyUpdatePassword myUpdatePassword;

                public MyAbout getMyAbout() {
                    return myAbout;
                }

                public void setMyAbout(MyAbout myAbout) {
                    this.myAbout = myAbout;
                }

                public MyAboutProtocol getMyAboutProtocol() {
                    return myAboutProtocol;
                }

                public void setMyAboutProtocol(MyAboutProtocol myAboutProtocol) {
                    this.myAboutProtocol = myAboutProtocol;
                }

                public MyUpdatePassword getMyUpdatePassword() {
                    return myUpdatePassword;
                }

                public void setMyUpdatePassword(MyUpdatePassword myUpdatePassword) {
                    this.myUpdatePassword = myUpdatePassword;
                }

                /**
                 * Like every leaf type here, these subclasses add nothing beyond DisplayItem, so a
                 * new element is added by declaring another empty subclass plus a field and
                 * accessors in its parent page class.
                 */
                public static class MyAbout extends DisplayItem {
                }

                public static class MyAboutProtocol extends DisplayItem {
                }

                public static class MyUpdatePassword extends DisplayItem {
                }
            }
        }

        /**
         * 工作台页
         */
        public static class TaskPage implements Serializable {
            /**
             * Banner, button and name entries of the workbench page, each shown or hidden on its
             * own.
             */
            private TaskBanner taskBanner;
            private TaskButton taskButton;
            private TaskName taskName;

            public TaskBanner getTaskBanner() {
                return taskBanner;
            }

            public void setTaskBanner(TaskBanner taskBanner) {
                this.taskBanner = taskBanner;
            }

            public TaskButton getTaskButton() {
                return taskButton;
            }

            public void setTaskButton(TaskButton taskButton) {
                this.taskButton = taskButton;
            }

            public TaskName getTaskName() {
                return taskName;
            }

            public void setTaskName(TaskName taskName) {
                this.taskName = taskName;
            }

            public static class TaskBanner extends DisplayItem {
            }

            public static class TaskButton extends DisplayItem {
            }

            public static class TaskName extends DisplayItem {
            }
        }
    }
}
