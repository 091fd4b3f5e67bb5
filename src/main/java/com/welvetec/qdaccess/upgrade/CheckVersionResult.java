/*
 * Holds the parsed reply of a firmware version check: a list of entries, each tying a project key
 * to one firmware build with its download URI, checksum and version numbers. Each build also
 * carries the local file path and size, which are set after a download. Equality on both nested
 * types compares only a few fields. A stored entry that already has local file data therefore
 * still equals the same build freshly parsed from the server, which lets the two lists be merged
 * with indexOf and removeAll.
 */
package com.welvetec.qdaccess.upgrade;

import android.text.TextUtils;

import com.welvetec.opendoor.server.wrapper.input.DataWrapper;

import java.io.File;
import java.util.List;

/**
 * checkVersionResult
 */

public class CheckVersionResult extends DataWrapper {
    /**
     * Filled by JSON parsing into this DataWrapper subclass and has no setter here. It stays null
     * if the reply carries no such field.
     */
    private List<VersionInfo> version_info_list;

    public List<VersionInfo> getVersion_info_list() {
        return version_info_list;
    }

    @Override
    public String toString() {
        return "CheckVersionResult{" +
                "version_info_list=" + version_info_list +
                '}';
    }

    public static class Version {
        /**
         * Compared with a device's software version when deciding whether this build is newer;
         * lowest_version_code below is only stored and printed in this code.
         */
        private int version_code;
        private int lowest_version_code;
        private String file_uri;
        private String md5sum;
        private String version;
        /**
         * local info
         */
        private String file_path;
        /**
         * Set after a successful download to the file length cast to int; stays zero until then.
         */
        private int file_size;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getFile_uri() {
            return file_uri;
        }

        public void setFile_uri(String file_uri) {
            this.file_uri = file_uri;
        }

        public String getMd5sum() {
            return md5sum;
        }

        public void setMd5sum(String md5sum) {
            this.md5sum = md5sum;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getFile_path() {
            return file_path;
        }

        public void setFile_path(String file_path) {
            this.file_path = file_path;
        }

        public int getFile_size() {
            return file_size;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public int getLowest_version_code() {
            return lowest_version_code;
        }

        public void setLowest_version_code(int lowest_version_code) {
            this.lowest_version_code = lowest_version_code;
        }

        /**
         * Two builds match when version_code and file_uri match. The md5sum, version text, lowest
         * code, file_path and file_size are ignored, so a copy with a local path equals the same
         * build without one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Version version = (Version) o;

            if (version_code != version.version_code) return false;
            return file_uri != null ? file_uri.equals(version.file_uri) : version.file_uri == null;

        }

        /**
         * Built from the same two fields as equals, with a null URI adding 0. This keeps
         * hash-based lookups consistent with equality.
         */
        @Override
        public int hashCode() {
            int result = version_code;
            result = 31 * result + (file_uri != null ? file_uri.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Version{" +
                    "version_code=" + version_code +
                    ", lowest_version_code=" + lowest_version_code +
                    ", file_uri='" + file_uri + '\'' +
                    ", md5sum='" + md5sum + '\'' +
                    ", version='" + version + '\'' +
                    ", file_path='" + file_path + '\'' +
                    ", file_size=" + file_size +
                    '}';
        }
    }

    public static class VersionInfo {
        private Long id;
        private String project;
        private Version version_info;

        public Version getVersionInfo() {
            return version_info;
        }

        public String getProject() {
            return project;
        }

        public void setProject(String project) {
            this.project = project;
        }

        public void setVersion_info(Version version_info) {
            this.version_info = version_info;
        }

        public Long getId() {
            return this.id;
        }

        /**
         * Takes a primitive long that is boxed into the Long field; getId returns null until this
         * is called.
         */
        public void setId(long id) {
            this.id = id;
        }

        /**
         * True only when a build is attached, its local path is non-empty and a file exists at
         * that path. Only presence is checked here, not the md5sum.
         */
        public boolean isEnable() {
            return version_info != null && !TextUtils.isEmpty(version_info.getFile_path())
                    && new File(version_info.getFile_path()).exists();
        }

        /**
         * Entries match on project and on build equality; id is ignored, so a database row equals
         * the same entry parsed from the server.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            VersionInfo that = (VersionInfo) o;

            if (project != null ? !project.equals(that.project) : that.project != null)
                return false;
            return version_info != null ? version_info.equals(that.version_info) : that.version_info == null;

        }

        /**
         * Combines the project hash and the build hash with the usual 31 multiplier, matching the
         * fields used by equals.
         */
        @Override
        public int hashCode() {
            int result = project != null ? project.hashCode() : 0;
            result = 31 * result + (version_info != null ? version_info.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "VersionInfo{" +
                    "id=" + id +
                    ", project='" + project + '\'' +
                    ", version_info=" + version_info +
                    '}';
        }
    }
}
