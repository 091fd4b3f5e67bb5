/*
 * Shapes a response of an integer code, a message and a data payload used for choosing people to
 * remind. The payload carries two lists, roles and persons, both made of PersonsEntity, and a
 * message of its own. Each PersonsEntity has an id, a name, a department name, a person flag and a
 * select flag. All classes are Serializable and contain only fields with accessors.
 */
package com.calsalia.property.business.remindpeple.bean;

import java.util.List;
import java.io.Serializable;

public class CrmRemindPeopleBean implements Serializable {
    private int code;
    private String message;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Uses the same PersonsEntity type as persons, so one element class describes both roles
         * and people.
         */
        private List<PersonsEntity> roles;
        /**
         * Separate from the outer response message; the two can differ.
         */
        private String message;

        public List<PersonsEntity> getRoles() {
            return roles;
        }

        public void setRoles(List<PersonsEntity> roles) {
            this.roles = roles;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Declared after the methods above but is an ordinary field, null until set.
         */
        private List<PersonsEntity> persons;

        public List<PersonsEntity> getPersons() {
            return persons;
        }

        public void setPersons(List<PersonsEntity> persons) {
            this.persons = persons;
        }

        public static class PersonsEntity implements Serializable {
            private String id;
            private String name;
            private String departName;
            /**
             * Boolean flag defaulting to false; isPerson and setPerson are its accessors.
             */
            private boolean person;
            /**
             * Starts false, so every entry begins unselected until setSelect is called.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getDepartName() {
                return departName;
            }

            public void setDepartName(String departName) {
                this.departName = departName;
            }

            public boolean isPerson() {
                return person;
            }

            public void setPerson(boolean person) {
                this.person = person;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
