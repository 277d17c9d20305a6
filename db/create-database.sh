#!/usr/bin/env bash
# ローカルの MariaDB に faxsender データベース(とテスト用の faxsender_test)とユーザを作り、
# faxsender にスキーマと初期データを読み込む (root で実行。既存のデータは消える)。
set -e
cd "$(dirname "$0")/.."
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS faxsender CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS faxsender_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'faxsender'@'localhost' IDENTIFIED BY 'faxsender';
CREATE USER IF NOT EXISTS 'faxsender'@'127.0.0.1' IDENTIFIED BY 'faxsender';
GRANT ALL ON faxsender.* TO 'faxsender'@'localhost';
GRANT ALL ON faxsender.* TO 'faxsender'@'127.0.0.1';
GRANT ALL ON faxsender_test.* TO 'faxsender'@'localhost';
GRANT ALL ON faxsender_test.* TO 'faxsender'@'127.0.0.1';
SQL
mariadb -ufaxsender -pfaxsender -h127.0.0.1 faxsender < src/main/resources/sql/schema.sql
