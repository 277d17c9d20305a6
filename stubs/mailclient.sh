#!/bin/sh
# メールクライアントの代用品: FaxSender のメール送信が渡す mailto URL ($1) を、
# ファイル ($2、省略時は /tmp/faxsender-mailto.txt) に1行追記するだけのスクリプト。
# メール送信レイアウトの「プログラム名」に "/パス/stubs/mailclient.sh %1" のように書く。
echo "$1" >> "${2:-/tmp/faxsender-mailto.txt}"
