/*
 * Empty class that declares no fields or methods and carries no data.
 */
package com.telravex.healthrecord.bean;

public class ContentItemBean {
}
