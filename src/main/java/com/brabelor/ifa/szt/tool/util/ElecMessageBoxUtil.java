/*
 * Sends one text message to a comma-separated list of users. It builds the message against the
 * native application taken from the SZT activator's context, resolves the user codes to user
 * records through the user data service, and passes both to the user message producer. The method
 * is static and synchronized, so concurrent sends run one at a time.
 */
package com.brabelor.ifa.szt.tool.util;

import com.brabelor.framework.api.app.ApplicationWrapper;
import com.brabelor.framework.api.common.co.Application;
import com.brabelor.framework.api.common.co.User;
import com.brabelor.framework.api.context.Context;
import com.brabelor.framework.api.context.YssContextFactory;
import com.brabelor.framework.api.dataservice.IUserDataService;
import com.brabelor.framework.api.msgcenter.UserInfoProducer;
import com.brabelor.framework.api.msgcenter.UserMessage;
import com.brabelor.framework.api.service.YssServiceFactory;
import com.brabelor.framework.msg.mq.MessageQueueException;
import com.brabelor.ifa.szt.tool.activator.SztActivator;

import java.util.List;

public class ElecMessageBoxUtil {
	
	// 发送消息到复核消息订阅接口
	public static synchronized void sendCheckMrMessage(String usercode, String msg) throws MessageQueueException{
		if (usercode == null || "".equalsIgnoreCase(usercode)) {
			// 不存在用户，不需要处理了
			return;
		}
		// For example, "u1,u2" gives two keys, while "," gives an empty array and the check below
		// returns early; spaces are kept.
		String[] usercodes = usercode.split(",");
		if (usercodes == null || usercodes.length == 0) {
			return;
		}
		// 获取程序上下文
		Context ctx = YssContextFactory.getInstance().getAppContext(SztActivator.class); 
		ApplicationWrapper appW = (ApplicationWrapper) ctx.getLocalAppInfo(); 
		Application app = appW.getNativeApplication();
		UserMessage newmsg = UserInfoProducer.createMessage(msg, app,null,"");
		// 通过userCode获取用户信息
		IUserDataService ius = (IUserDataService) YssServiceFactory.getInstance().createService(IUserDataService.class);
		List<User> userinfos = ius.getDataListByKeys(usercodes);
		// 发送消息到用户信息订阅
		UserInfoProducer.getInstance().sendtoUsers(newmsg, userinfos);
	}

}
