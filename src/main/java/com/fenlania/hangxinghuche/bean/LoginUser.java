package com.fenlania.hangxinghuche.bean;

/**
 * 登录的用户信息
 */
public class LoginUser {
}
