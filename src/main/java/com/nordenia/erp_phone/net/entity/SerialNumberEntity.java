/*
 * Holds a list of rows, each a sequenceNumber String with a selected flag that its setter can
 * change.
 */
package com.nordenia.erp_phone.net.entity;

import java.util.List;

public class SerialNumberEntity {

    /**
     * Null until set; the getter returns the stored list, so selection changes made on its rows
     * are visible through this object.
     */
    private List<ItemBean> items;

    public List<ItemBean> getItems() {
        return items;
    }

    public void setItems(List<ItemBean> items) {
        this.items = items;
    }

    public static class ItemBean {

        private String sequenceNumber;
        /**
         * Primitive boolean, so a row reads as not selected until setSelected(true) is called.
         */
        private boolean selected;

        public String getSequenceNumber() {
            return sequenceNumber;
        }

        public void setSequenceNumber(String sequenceNumber) {
            this.sequenceNumber = sequenceNumber;
        }

        /**
         * getSelected and isSelected both return the same field, so the flag can be read under
         * either accessor name.
         */
        public boolean getSelected() {
            return selected;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
