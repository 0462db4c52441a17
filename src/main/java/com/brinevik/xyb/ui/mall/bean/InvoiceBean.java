/*
 * Carries the invoice choices for an order as five strings: whether an invoice is wanted, its
 * title, its content, the taxpayer number and its type. It has plain setters and getters only, and
 * implements Serializable.
 */
package com.brinevik.xyb.ui.mall.bean;

import java.io.Serializable;

/**
 * There is no explicit serialVersionUID, so the runtime computes one from the class shape. Adding
 * or removing a field therefore makes earlier serialized instances unreadable.
 */
public class InvoiceBean implements Serializable{
  private String invoice; // :是否需要发票 0-否  1-是
  private String invoiceTitle; //发票抬头
  private String invoiceContent; //发票内容
  private String invoiceNumber; //纳税人识别号
  private String invoiceType;  //发票类型 1-增值税普票  2-增值税专票

  public void setInvoice(String invoice) {
    this.invoice = invoice;
  }

  public void setInvoiceTitle(String invoiceTitle) {
    this.invoiceTitle = invoiceTitle;
  }

  public void setInvoiceContent(String invoiceContent) {
    this.invoiceContent = invoiceContent;
  }

  public void setInvoiceNumber(String invoiceNumber) {
    this.invoiceNumber = invoiceNumber;
  }

  public void setInvoiceType(String invoiceType) {
    this.invoiceType = invoiceType;
  }

  public String getInvoice() {
    return invoice;
  }

  public String getInvoiceTitle() {
    return invoiceTitle;
  }

  public String getInvoiceContent() {
    return invoiceContent;
  }

  public String getInvoiceNumber() {
    return invoiceNumber;
  }

  public String getInvoiceType() {
    return invoiceType;
  }
}
