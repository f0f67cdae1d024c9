// Stand-in for the push SDK's long-connection service.
package com.bytedance.push.frontier.service;

public interface FrontierService {
}
