/*
 * Reply wrapper for the version check, nested one level deeper than the others. data holds
 * appVersion, which holds the build number, the forced-update flag and the file URL.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 版本检测接口返回
 */
public class AppVersion extends ResultBean<AppVersion.AppVersionData> {
    public static class AppVersionData {
        private AppVersionBean appVersion;

        public AppVersionBean getAppVersion() {
            return appVersion;
        }

        public void setAppVersion(AppVersionBean appVersion) {
            this.appVersion = appVersion;
        }

        public static class AppVersionBean {
            /**
             * An int build number, suitable for numeric comparison with the installed build.
             */
            private int build_num;
            /**
             * Kept as a String rather than a boolean, so callers compare text to decide on a
             * forced update.
             */
            private String is_force_update;
            private String file_url;

            public int getBuild_num() {
                return build_num;
            }

            public void setBuild_num(int build_num) {
                this.build_num = build_num;
            }

            public String getIs_force_update() {
                return is_force_update;
            }

            public void setIs_force_update(String is_force_update) {
                this.is_force_update = is_force_update;
            }

            public String getFile_url() {
                return file_url;
            }

            public void setFile_url(String file_url) {
                this.file_url = file_url;
            }
        }
    }
}
