/*
 * The fee-category rows of an invoice. AccountAdapter keeps a field of this type; nothing creates
 * one yet.
 */
package com.alridex.veda.adapter;

public class AccountDetailsAdapter {
}
