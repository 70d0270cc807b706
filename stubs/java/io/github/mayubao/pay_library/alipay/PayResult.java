// Stand-in for io.github.mayubao.pay_library.alipay.PayResult: reads resultStatus out of the text
// Alipay's PayTask.pay returns ("resultStatus={9000};memo={...};result={...}").
package io.github.mayubao.pay_library.alipay;

public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
