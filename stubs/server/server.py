#!/usr/bin/env python3
# Stand-in for the app's remote hosts (Quran data zips, recitation audio, the remote settings
# file): a small HTTP server on 127.0.0.1 that builds what it serves from data it holds or
# generates. Usage: python3 stubs/server/server.py [port]   (default 8765)
import http.server
import sys

ROUTES = {}


def route(prefix):
    def register(fn):
        ROUTES[prefix] = fn
        return fn
    return register


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split('?', 1)[0]
        for prefix in sorted(ROUTES, key=len, reverse=True):
            if path.startswith(prefix):
                answer = ROUTES[prefix](path[len(prefix):])
                if answer is not None:
                    body, kind = answer
                    self.send_response(200)
                    self.send_header('Content-Type', kind)
                    self.send_header('Content-Length', str(len(body)))
                    self.end_headers()
                    self.wfile.write(body)
                    return
        self.send_error(404)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = http.server.ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stand-in server on http://127.0.0.1:%d/' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
