#!/usr/bin/env python3
# Stand-in for the app's remote hosts (Quran data zips, recitation audio, the remote settings
# file): a small HTTP server on 127.0.0.1 that builds what it serves from data it holds or
# generates. Usage: python3 stubs/server/server.py [port]   (default 8765)
import http.server
import re
import struct
import sys
import zlib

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


# Recitation audio: <reciter>/<NNN>.mp3 for suras 1..114, silent MPEG-1 Layer III frames
# (128 kbit/s, 44.1 kHz, mono; 417 bytes, 1152 samples each), 1 to 3 seconds long.
@route('/audio/')
def audio(rest):
    match = re.fullmatch(r'[A-Za-z0-9_]+/(\d{3})\.mp3', rest)
    if not match or not 1 <= int(match.group(1)) <= 114:
        return None
    frame = b'\xff\xfb\x90\xc0' + bytes(413)
    seconds = 1 + int(match.group(1)) % 3
    return frame * (seconds * 44100 // 1152), 'audio/mpeg'


# Reciter picture: <reciter>.png, a 64x64 square in a colour taken from the name.
@route('/pictures/')
def picture(rest):
    match = re.fullmatch(r'([A-Za-z0-9_]+)\.png', rest)
    if not match:
        return None
    colour = zlib.crc32(match.group(1).encode()).to_bytes(4, 'big')[:3]
    rows = b''.join(b'\x00' + colour * 64 for _ in range(64))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))
    png = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', 64, 64, 8, 2, 0, 0, 0))
           + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))
    return png, 'image/png'


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    server = http.server.ThreadingHTTPServer(('127.0.0.1', port), Handler)
    print('stand-in server on http://127.0.0.1:%d/' % port, flush=True)
    server.serve_forever()


if __name__ == '__main__':
    main()
