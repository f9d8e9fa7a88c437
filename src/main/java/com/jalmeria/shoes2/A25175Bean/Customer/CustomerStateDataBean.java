/*
 * Wraps the list found under customer_state. Each state carries only a label, which is all the app
 * reads from it.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.util.List;

/**
 * The customer states the company has set up.
 */
public class CustomerStateDataBean {
    private List<CustomerStateBean> customer_state;

    public List<CustomerStateBean> getCustomer_state() {
        return customer_state;
    }

    public static class CustomerStateBean {
        private String label;

        public String getLabel() {
            return label;
        }
    }
}
