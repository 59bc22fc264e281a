// 页面一侧的 JS 桥：BridgeWebView 在每个页面加载完成时注入。
// 页面 -> app：callHandler(name, data, callback) / send(data, callback)，消息经 Javascript 接口
//   WebViewJavascriptBridgeApp.send(json) 交给 app。
// app -> 页面：app 执行 WebViewJavascriptBridge._handleMessageFromApp(message)，
//   交给 registerHandler(name, fn) 注册的处理函数(没有 handlerName 时交给 init(fn) 的默认处理函数)。
// 注入后在 document 上发出 WebViewJavascriptBridgeReady 事件。
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }

    var messageHandlers = {};
    var responseCallbacks = {};
    var defaultHandler = null;
    var uniqueId = 1;

    function _sendToApp(message) {
        window.WebViewJavascriptBridgeApp.send(JSON.stringify(message));
    }

    function _doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'js_cb_' + (uniqueId++);
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        _sendToApp(message);
    }

    function init(handler) {
        defaultHandler = handler;
    }

    function send(data, responseCallback) {
        _doSend({data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        _doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function _handleMessageFromApp(messageJSON) {
        var message = typeof messageJSON === 'string' ? JSON.parse(messageJSON) : messageJSON;
        var responseCallback;
        // app 对页面调用的回复
        if (message.responseId) {
            responseCallback = responseCallbacks[message.responseId];
            if (responseCallback) {
                delete responseCallbacks[message.responseId];
                responseCallback(message.responseData);
            }
            return;
        }
        // app 对页面的调用
        if (message.callbackId) {
            var callbackResponseId = message.callbackId;
            responseCallback = function (responseData) {
                _sendToApp({responseId: callbackResponseId, responseData: responseData});
            };
        } else {
            responseCallback = function () {
            };
        }
        var handler = message.handlerName ? messageHandlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, responseCallback);
        }
    }

    window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _handleMessageFromApp: _handleMessageFromApp
    };

    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
