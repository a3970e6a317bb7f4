// Stand-in for the MOL payment SDK's result listener (PaymentListener).
package com.mol.payment;

import android.os.Bundle;

public interface PaymentListener {
    void onBack(int action, Bundle outputBundle);
}
