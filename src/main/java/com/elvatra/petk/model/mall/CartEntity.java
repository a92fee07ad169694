package com.elvatra.petk.model.mall;

/**
 * Reply of the cart total-money request (getCartMoney). No caller reads a field of it.
 */
public class CartEntity {
}
