/*
 * A Date with text forms for display: toString gives a short "M/d H:mm" form and getText a full
 * "yyyy/MM/dd HH:mm" form. Both give empty text for times later than NULL_TIME.
 */
package jp.valsatix.app.faxsender.parts;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TableDate extends Date{
        private static final SimpleDateFormat STRING_FORMAT = new SimpleDateFormat("M/d H:mm");
        /**
         * Any time above this value displays as empty text.
         */
        private static final long NULL_TIME = 253402185661000l;
        private static final SimpleDateFormat TEXT_FORMAT = new SimpleDateFormat("yyyy/MM/dd HH:mm");

        public TableDate(Date date) {
                super(date.getTime());
        }

        @Override
        public String toString() {
                String retStr;

                if (getTime() > NULL_TIME) {
                        retStr = "";
                } else {
                        retStr = STRING_FORMAT.format(this);
                }
                return retStr;
        }
        public String getText(){
                String retStr;
                if (getTime() > NULL_TIME) {
                        retStr = "";
                } else {
                        retStr = TEXT_FORMAT.format(this);
                }
                return retStr;
        }
}
