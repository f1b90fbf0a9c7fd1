/*
 * Splits the Alipay payment reply on semicolons into resultStatus, result and memo, each taken
 * from between key={ and the last } of its segment. Only resultStatus decides the outcome:
 * isSuccess and isCancelled each compare it with one fixed code. Any other status, including a
 * null one, is neither.
 */
package com.sydenia.warmup.ui.activity.pay;

public class PayResult {
        private String resultStatus;
        private String result;
        private String memo;


        /**
         * Any exception while parsing, such as from a null raw string, is printed and leaves the
         * remaining fields null instead of propagating.
         */
        private PayResult(String rawResult) {
            try {
                String[] resultParams = rawResult.split(";");
                for (String resultParam : resultParams) {
                    // Example: the segment resultStatus={9000} yields "9000".
                    if (resultParam.startsWith("resultStatus")) {
                        resultStatus = extractField(resultParam, "resultStatus");
                    }
                    if (resultParam.startsWith("result")) {
                        result = extractField(resultParam, "result");
                    }
                    if (resultParam.startsWith("memo")) {
                        memo = extractField(resultParam, "memo");
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    public static PayResult parse(String rawResult) {
        return new PayResult(rawResult);
    }

    /**
     * The value starts at the prefix position plus its length and ends at the segment's last
     * brace. Example: for memo={ok}, start is 0 and the prefix memo={ is 6 long, so the substring
     * runs from 6 to the closing brace at 8, giving ok.
     */
    private String extractField(String data, String field) {
            String prefix = field+"={";
            int start = data.indexOf(prefix);
            return data.substring(prefix.length() + start,data.lastIndexOf("}"));
        }

        public boolean isSuccess() {
            return "9000".equals(resultStatus);
        }

        public boolean isCancelled() {
            return "6001".equals(resultStatus);
        }

        /**
         * Rebuilds the key={value} layout joined by semicolons, in the order status, memo, result.
         */
        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo
                    + "};result={" + result + "}";
        }

}
