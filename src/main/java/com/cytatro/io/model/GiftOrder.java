/*
 * Carries only the id of one order, with no column mapping.
 */
package com.cytatro.io.model;

public class GiftOrder {

    public Long orderId;
}
