# Stand-in for Ollama, no language model: it answers with the model named and the last chat line sent
import http.server, json

class Chat(http.server.BaseHTTPRequestHandler):
	def do_POST(self):
		request = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
		chat = request["messages"][-1]["content"].split("\n\n")[0].split("\n")[-1]
		answer = {"message": {"role": "assistant", "content": f"say {request['model']} heard {chat}"}}
		self.send_response(200)
		self.end_headers()
		self.wfile.write(json.dumps(answer).encode())

http.server.HTTPServer(("localhost", 11434), Chat).serve_forever()
