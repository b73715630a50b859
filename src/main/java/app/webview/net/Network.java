package app.webview.net;

import lib.core.core.core.http.core.ServerResponse;
import ran9.ys9.ahvhkq.tool.outer.net.QfqRequest;
import ran9.ys9.ahvhkq.tool.outer.net.QfqVolleyError;

/**
 * An interface for performing requests.
 */
public interface Network {

  /**
   * Performs the specified request.
   *
   * @param request Request to process
   * @return A {@link ServerResponse}
   * @throws QfqVolleyError on errors
   */
  public ServerResponse performRequest(QfqRequest<?> request) throws QfqVolleyError;
}
