package com.fenlania.hangxinghuche.bean;

/**
 * 登录用户的环信信息
 */
public class LoginEaseUser {
}
