/*
 * Drives the plugin without a host: the activator is started before the producer is created, then
 * a producer built from the AppContext server address pushes one message per input line, and
 * shutdown pauses before stopping the activator.
 */
import com.brabelor.framework.api.context.AppContext;
import com.brabelor.framework.msg.client.MessageProducer;
import com.brabelor.framework.msg.client.SocketFactory;
import com.brabelor.framework.msg.mq.TopicNames;
import com.brabelor.framework.msg.server.Message;
import com.brabelor.ifa.szt.tool.activator.SztActivator;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 示例：代替宿主平台启动本插件，并代替对账中心把标准输入的每一行发布到DZDZ主题，输入结束时停止插件。
 */
public class SztExample {

    public static void main(String[] args) throws Exception {
        SztActivator activator = new SztActivator();
        activator.start();
        // The port is configured as text, so a non-numeric value makes parseInt throw before any
        // message is sent.
        MessageProducer producer = new SocketFactory(AppContext.getInstance().getMsgServerIp(),
                Integer.parseInt(AppContext.getInstance().getMsgServerPort())).createProducer(TopicNames.DZDZ.toString());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            Message message = producer.createMessage();
            message.setMsg(line);
            producer.send(message);
        }
        // 等待接收线程与日志线程处理完
        Thread.sleep(3000);
        activator.stop();
        // Ends the JVM even if other non-daemon threads are still running.
        System.exit(0);
    }
}
