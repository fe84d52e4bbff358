/*
 * Stand-in for the account and payment SDK's order record: it keeps the fields it is given, in order,
 * so that they can be logged.
 */
package com.duomixiaomi.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public void setCpOrderID(String value) { fields.put("cpOrderID", value); }
	public void setGoodsName(String value) { fields.put("goodsName", value); }
	public void setGoodsDesc(String value) { fields.put("goodsDesc", value); }
	public void setCount(int value) { fields.put("count", value); }
	public void setAmount(int value) { fields.put("amount", value); }
	public void setGoodsID(String value) { fields.put("goodsID", value); }
	public void setExtrasParams(String value) { fields.put("extrasParams", value); }

	public String getCpOrderID() {
		return (String) fields.get("cpOrderID");
	}

	@Override
	public String toString() {
		return fields.toString();
	}
}
