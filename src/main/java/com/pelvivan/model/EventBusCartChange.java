package com.pelvivan.model;

import java.io.Serializable;

/********************* 
 * 类说明 : 购物车数据发生变化 
 */
public class EventBusCartChange implements Serializable {

}
